/*
 * Converts the protobuf DTOs of a stored document into the in-memory model: the document, its
 * content, pages, and elements of type image, text, grid, group, SVG and graphic. Control flows
 * from createDocument to createDocumentContent, then createPage, then createElements, which sends
 * each DTO through createElement to a builder for its type. Every builder uses
 * createMutableBounds, createTransparency and isBackground, and wraps its source DTO in a matching
 * persister. Grids are built recursively from nested row and column structures, with one shared
 * cell counter. The reverse helpers createFilterProto, createTextProto and createTextFlow turn
 * model values back into protos.
 */
package com.lorretor.document.dto

import ac.AttributeItem
import ac.ChangeAttributes
import ac.CharacterItem
import ac.CharacterRegion
import ac.RetainAttributes
import ac.TextContent
import ac.TombstoneRegion
import android.util.SparseArray
import com.lorretor.document.dto.DocumentBaseProto.AccessControlListRole
import com.lorretor.document.dto.DocumentBaseProto.ConversionResult
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto.InlineDoctypeSpecProto
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto.ReferenceDoctypeSpecProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentContentProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementContentProto.ImageContentProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.GroupElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.ImageElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.SvgElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.TextElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentPageProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.FilterProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.GridStructureProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.GridStructureType
import com.lorretor.document.dto.DocumentContentAndroid1Proto.TextFlow
import com.lorretor.document.dto.text2.DocumentText2Proto.AttributeStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.AttributeStreamItemProto.ChangeAttributeStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.AttributeStreamItemProto.RetainAttributeStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.CharacterStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.CharacterStreamItemProto.CharacterRegionProto
import com.lorretor.document.dto.text2.DocumentText2Proto.CharacterStreamItemProto.TombstoneRegionProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.lorretor.document.model.TemplateRef
import com.lorretor.media.model.MediaRef
import com.lorretor.media.model.RemoteMediaRef
import dc.normalizeTextContent
import fc.MediaInfoTransformer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import pb.Document
import pb.DocumentContent
import pb.Element
import pb.FlipOrientation
import pb.Graphic
import pb.Grid
import pb.GridItem
import pb.Group
import pb.ImageContent
import pb.ModelFactory
import pb.Page
import pb.Size
import pb.Svg
import pb.Text
import pb.Transparency
import pb.TransparencyInfo
import pb.UnknownContent
import qb.Container
import qb.GridCellContext
import qb.GridRect
import qb.GridRect.Split
import qb.GridRect.Split.Direction
import qb.MutableBounds
import td.Logger
import yb.DoctypeSpec
import zb.Filter

/**
 * modelFactory is used to build image boxes and the default background grid; mediaInfoTransformer
 * is used only by createDocument to map the media list.
 */
public open class DocumentTransformer(
    val modelFactory: ModelFactory,
    private val mediaInfoTransformer: MediaInfoTransformer
) {

    /**
     * The message is passed through String.format with the given args, so it is only a template
     * when args are supplied. The exception is thrown inside the element builders and caught per
     * element in createElement.
     */
    class InvalidDocumentException(message: String, vararg args: Any?) :
        Exception(message.format(*args))

    /**
     * Builds the content tree first and then wraps it with revision, access and media data that
     * are passed through from the caller unchanged.
     */
    public fun createDocument(
        content: DocumentContentProto,
        revision: Int,
        sourceVersion: Int?,
        conversionResult: ConversionResult?,
        accessRole: AccessControlListRole,
        mediaMap: List<MediaFilesProto>
    ): Document {
        val documentContent = createDocumentContent(content)
        return Document(
            documentContent,
            revision,
            sourceVersion,
            conversionResult,
            accessRole,
            mediaMap.mapNotNull {
                // Any media entry for which the transformer returns null is dropped, so the
                // resulting media list can be shorter than mediaMap.
                mediaInfoTransformer.transform(it)
            }
        )
    }

    /**
     * All pages are converted eagerly before the content object is built. The persister keeps the
     * original DTO, and the doctype is mapped to either a reference spec (id and version) or an
     * inline spec (width, height and units).
     */
    public fun createDocumentContent(dto: DocumentContentProto): DocumentContent {
        val pages = dto.pages.map { createPage(it) }
        return DocumentContent(
            DocumentContentPersister(dto),
            pages,
            dto.layout,
            dto.title,
            when (val doctype = dto.doctype) {
                is ReferenceDoctypeSpecProto -> DoctypeSpec.Reference(doctype.id, doctype.version)
                is InlineDoctypeSpecProto -> DoctypeSpec.Inline(doctype.width, doctype.height, doctype.units)
            },
            dto.palette
        )
    }

    /**
     * Element bounds and full-page checks are measured against a page size taken from the DTO's
     * width and height.
     */
    public fun createPage(dto: DocumentPageProto): Page {
        val pageSize = Size(dto.width, dto.height)
        val elements = createElements(dto.elements, pageSize)
        val first: Element<*>? = elements.getOrNull(0)
        // Only the first element can serve as the page background, and only when its extras mark
        // it as background. Otherwise, and for a page with no elements, a new empty background
        // grid of page size is created and nothing is removed from the element list.
        val backgroundElement = if (first == null || !(first.extras.get(Element.KEY_BACKGROUND) as Boolean)) {
            createBackgroundGridWithEmptyImage(pageSize)
        } else {
            first
        }

        // filterNot uses equality to drop the chosen background from the regular elements, so the
        // background is never listed twice. A synthesized background matches no element, so the
        // list stays intact.
        return Page(
            PagePersister(dto),
            backgroundElement,
            elements.filterNot { it == backgroundElement },
            dto.width,
            dto.height,
            dto.dpi,
            dto.type,
            dto.layout?.run { TemplateRef(id, version) }
        )
    }

    /**
     * Returns only top-level elements in DTO order. Group children are nested inside their group
     * element and are skipped here once a group has claimed them.
     */
    public fun createElements(elementDtos: List<DocumentElementProto>, pageDimensions: Size): List<Element<*>> {
        val flat = mutableListOf<Element<*>>()
        val usedDtos = linkedSetOf<DocumentElementProto>()
        for (elementDto in elementDtos) {
            // A DTO already claimed by an earlier group's childRange is skipped. Example: group at
            // index 0 with range [1,2] claims indices 1 and 2, so the loop then jumps to index 3.
            if (elementDto in usedDtos) continue
            flat += createElement(
                allChildDtos = elementDtos,
                dto = elementDto,
                parentDto = null,
                usedDtos = usedDtos,
                pageSize = pageDimensions
            )
            // The top-level DTO is marked as used only after its children have been built, so a
            // group whose range reaches back over its own index still finds itself unused while it
            // builds.
            usedDtos += elementDto
        }
        return flat
    }

    /**
     * Dispatches on the DTO subtype. Both an unrecognised subtype and any InvalidDocumentException
     * from a builder produce an UnknownContent element, so one bad element does not abort the
     * page. Other exception types propagate to the caller.
     */
    private fun createElement(
        allChildDtos: List<DocumentElementProto>,
        dto: DocumentElementProto,
        parentDto: DocumentElementProto?,
        usedDtos: MutableSet<DocumentElementProto>,
        pageSize: Size
    ): Element<*> =
        try {
            when (dto) {
                is ImageElementProto -> createImageElement(dto, parentDto)
                is TextElementProto -> createTextElement(dto, parentDto)
                is GridElementProto -> createGridElement(dto, parentDto, pageSize, false)
                is GroupElementProto -> createGroupElement(allChildDtos, dto, parentDto, usedDtos, pageSize)
                is SvgElementProto -> createSvgElement(dto, parentDto)
                is GraphicElementProto -> createGraphicElement(dto, parentDto)
                else -> {
                    // The unknown element keeps the DTO's type string and its bounds, so it still
                    // takes up its place on the page.
                    log.warn("createElement called for unknown type: ${dto.type}")
                    createUnknownElement(dto, parentDto)
                }
            }
        } catch (e: InvalidDocumentException) {
            // If a group fails partway through, the children it has already marked in usedDtos
            // stay marked, so createElements will not emit them at top level.
            log.error(e, "Unable to create element")
            createUnknownElement(dto, parentDto)
        }

    /**
     * isBackgroundGrid is passed only to the persister. It plays no part in the element's
     * background flag.
     */
    internal fun createGridElement(
        dto: GridElementProto,
        parentDto: DocumentElementProto?,
        pageDimensions: Size,
        isBackgroundGrid: Boolean
    ): Element<Grid> {
        val bounds = createMutableBounds(dto)
        val grid = createGrid(dto, parentDto, bounds)
        // A grid counts as background either when its DTO is flagged or when its bounds cover the
        // whole page. isBackground is false for grid DTOs, so in practice the page-coverage check
        // decides.
        return Element(
            GridPersister(dto, isBackgroundGrid),
            grid,
            bounds,
            createTransparency(dto, parentDto),
            isBackground(dto) || coversEntirePage(bounds, pageDimensions),
            dto.origin
        )
    }


    /**
     * Rounds the edges outward before comparing, so sub-pixel gaps still count as full coverage.
     * Example: offset (-0.4, 0.3) and size (100.2, 200) on a 100x200 page give left -1, top 0,
     * right ceil(99.8)=100 and bottom ceil(200.3)=201, so the result is true.
     */
    private fun coversEntirePage(container: Container, pageSize: Size): Boolean =
        with(container) {
            val left = floor(offset.width)
            val top = floor(offset.height)
            val right = ceil(offset.width + size.width)
            val bottom = ceil(offset.height + size.height)

            left <= 0.0
                && top <= 0.0
                && right >= pageSize.width
                && bottom >= pageSize.height
        }


    private fun createGrid(dto: GridElementProto, parentDto: DocumentElementProto?, container: Container): Grid {
        val spacing = dto.spacing
        // A missing spacing is treated as 0.0 and logged at info level. The same value is stored
        // on the Grid and used for every cell context.
        val finalSpacing: Double = if (spacing == null) {
            log.info("Grid has no spacing. Investigation required!")
            0.0
        } else {
            spacing
        }
        // Cell images are keyed by their own index field, not by list position. A duplicate index
        // keeps the later entry, and indexes with no image are filled with empty cells later.
        val imagesByIndex =
            SparseArray<ImageContentProto>(dto.contents.size).apply {
                for (content in dto.contents) {
                    append(content.index, content)
                }
            }
        // The walk starts at the root split and divides it into rows. A fresh counter numbers the
        // cells, and every cell shares the grid's transparency.
        return Grid(
            createGridElements(
                container = container,
                gridStructureProto = dto.items,
                indexCounter = GridIndexCounter(),
                imagesByIndex = imagesByIndex,
                parentSplit = Split.ROOT,
                direction = Direction.ROWS,
                spacing = finalSpacing,
                transparencyInfo = createTransparency(dto, parentDto)
            ),
            finalSpacing
        )
    }

    /**
     * Splits the parent area in the given direction and builds each structure item into its slice.
     * The result is a flat list of cells in depth-first order.
     */
    private fun createGridElements(
        container: Container,
        gridStructureProto: List<GridStructureProto>,
        indexCounter: GridIndexCounter,
        imagesByIndex: SparseArray<ImageContentProto>,
        parentSplit: Split,
        direction: Direction,
        spacing: Double,
        transparencyInfo: TransparencyInfo
    ): List<GridItem> {
        // splits is indexed in step with gridStructureProto: the split at position i is the area
        // given to the structure item at position i.
        val splits = direction.split(parentSplit, gridStructureProto)
        val items = arrayListOf<GridItem>()
        for (index in splits.indices) {
            val gridItems = createGridElementsFromItem(
                container,
                gridStructureProto[index],
                splits[index],
                indexCounter,
                imagesByIndex,
                spacing,
                transparencyInfo
            )
            items += gridItems
        }
        return items
    }

    /**
     * ROW and COLUMN nodes recurse into their children with the direction switched, while ITEM
     * nodes produce exactly one cell. Example: a root list [ROW{ITEM, ITEM}, ITEM] is split into
     * two rows; the first row is split into columns holding cells 0 and 1, and the second row is
     * cell 2.
     */
    private fun createGridElementsFromItem(
        container: Container,
        item: GridStructureProto,
        parentSplit: Split,
        indexCounter: GridIndexCounter,
        imagesByIndex: SparseArray<ImageContentProto>,
        spacing: Double,
        transparencyInfo: TransparencyInfo
    ): List<GridItem> = when (item.type) {
        // Children of a row are laid out side by side, so the row's area is split into columns.
        GridStructureType.ROW -> createGridElements(
            container = container,
            gridStructureProto = item.children,
            indexCounter = indexCounter,
            imagesByIndex = imagesByIndex,
            parentSplit = parentSplit,
            direction = Direction.COLUMNS,
            spacing = spacing,
            transparencyInfo = transparencyInfo
        )
        // Children of a column are stacked, so the column's area is split into rows.
        GridStructureType.COLUMN -> createGridElements(
            container = container,
            gridStructureProto = item.children,
            indexCounter = indexCounter,
            imagesByIndex = imagesByIndex,
            parentSplit = parentSplit,
            direction = Direction.ROWS,
            spacing = spacing,
            transparencyInfo = transparencyInfo
        )
        GridStructureType.ITEM -> {
            // The counter object is shared across the whole recursion, so cell indexes increase
            // across nested rows and columns instead of restarting at each level.
            val index = indexCounter.index
            indexCounter.index = index + 1
            var imageProto = imagesByIndex[index]
            val bounds = GridRect(
                parentSplit.left,
                parentSplit.top,
                parentSplit.width,
                parentSplit.height
            )
            val context = GridCellContext(container, bounds, spacing)
            // A cell with a stored image gets its media cropped to the cell context.
            val image = if (imageProto != null) {
                createGridImage(imageProto, context)
            } else {
                val emptyImage = ImageContent(null, null, Filter.DEFAULT, FlipOrientation.NOT_FLIPPED)
                // An empty cell gets a blank image with the default filter. The persister receives
                // a generated empty DTO for the same index, so the cell can still be written back.
                imageProto = DtoFactory.createEmptyGridImageDto(index)
                emptyImage
            }
            listOf(
                GridItem(
                    GridItemPersister(this, imageProto),
                    index,
                    context,
                    image,
                    transparencyInfo
                )
            )
        }
        else -> throw InvalidDocumentException("unknown type ${item.type}")
    }

    // class to pass by reference by index counter
    class GridIndexCounter {
        @JvmField
        var index: Int = 0
    }


    /**
     * Builds a graphic element. A missing media id, media version or spritesheet metadata raises
     * InvalidDocumentException, which createElement turns into an unknown element.
     */
    private fun createGraphicElement(
        dto: GraphicElementProto,
        parentDto: DocumentElementProto?
    ): Element<Graphic> {
        val graphic = createGraphic(dto)
        val bounds = createMutableBounds(dto)
        return Element(
            GraphicPersister(dto),
            graphic,
            bounds,
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )
    }

    /**
     * A null flip orientation is passed to createFlipOrientationOrNull as it stands and is not
     * defaulted here.
     */
    private fun createGraphic(dto: GraphicElementProto): Graphic {
        val mediaRef = RemoteMediaRef(
            dto.mediaId ?: throw InvalidDocumentException("Graphic without valid media ref"),
            dto.mediaVersion ?: throw InvalidDocumentException("Graphic without valid media ref")
        )
        return Graphic(
            mediaRef,
            dto.spritesheetMetadata ?: throw InvalidDocumentException("Graphic without spritesheetMetadata"),
            dto.fillColors,
            createFlipOrientationOrNull(dto.flipOrientation)
        )
    }

    private fun createSvgElement(dto: SvgElementProto, parentDto: DocumentElementProto?): Element<Svg> {
        val svg = createSvg(dto)
        val bounds = createMutableBounds(dto)
        return Element(
            SvgPersister(dto),
            svg,
            bounds,
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )
    }

    /**
     * As with graphics, both media id and version are required. A missing scale defaults to 1.0.
     */
    private fun createSvg(dto: SvgElementProto): Svg {
        val mediaRef = RemoteMediaRef(
            dto.mediaId ?: throw InvalidDocumentException("Svg without valid media ref"),
            dto.mediaVersion ?: throw InvalidDocumentException("Svg without valid media ref")
        )
        return Svg(
            mediaRef,
            dto.scale ?: 1.0,
            dto.svgMetadata,
            dto.fillColors
        )
    }

    /**
     * Children are taken from the page-level DTO list by index range and are built recursively
     * with this group as their parent. Nested groups therefore draw from the same flat list and
     * share the same usedDtos set.
     */
    private fun createGroupElement(
        allChildDtos: List<DocumentElementProto>,
        dto: GroupElementProto,
        parentDto: DocumentElementProto?,
        usedDtos: MutableSet<DocumentElementProto>,
        pageSize: Size
    ): Element<Group> {
        // Only an exact zero width or height is rejected here.
        if (dto.width == 0.0 || dto.height == 0.0) {
            throw InvalidDocumentException("group bounds are invalid: width = ${dto.width}, height = ${dto.height}")
        }
        // childRange must hold exactly two values: a start index and an inclusive end index.
        val childRange = dto.childRange
        if (childRange.size != 2) throw InvalidDocumentException("childRange should have 2 elements")

        val childRangeStart = childRange[0]
        val childRangeEndInclusive = childRange[1]
        // A start equal to the end is rejected, so a valid group spans at least two children.
        // Example: [2,4] takes the DTOs at indices 2, 3 and 4.
        if (childRangeStart >= childRangeEndInclusive) {
            throw InvalidDocumentException("childRange is incorrect")
        }
        val group = mutableListOf<Element<*>>()
        for (childIndex in childRangeStart..childRangeEndInclusive) {
            val childDto = allChildDtos[childIndex]
            // A child already claimed by another group, or already emitted at top level, makes the
            // whole group invalid.
            if (childDto in usedDtos) {
                throw InvalidDocumentException("group ranges cannot intersect")
            }
            usedDtos += childDto
            // Passing the group DTO as parent makes each child's transparency combine with the
            // group's stored transparency.
            group += createElement(
                allChildDtos = allChildDtos,
                dto = childDto,
                parentDto = dto,
                usedDtos = usedDtos,
                pageSize = pageSize
            )
        }
        return Element(
            GroupPersister(dto),
            Group(group),
            createMutableBounds(dto),
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )
    }

    /**
     * The image box is built against this element's bounds, so the bounds must exist before the
     * image is created.
     */
    private fun createImageElement(
        dto: ImageElementProto,
        parentDto: DocumentElementProto?
    ): Element<ImageContent> {
        val container = createMutableBounds(dto)
        val image = createImage(dto, container)
        return Element(
            ImagePersister(this, dto),
            image,
            container,
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )
    }

    /**
     * When the DTO has no text, the element starts with empty character and attribute streams. The
     * combined streams then pass through normalizeTextContent before being stored.
     */
    private fun createTextElement(
        dto: TextElementProto,
        parentDto: DocumentElementProto?
    ): Element<Text> {
        val container = createMutableBounds(dto)
        val richText = normalizeTextContent(
            TextContent(
                dto.text?.let { createCharacterRegions(it.characters) } ?: emptyList(),
                dto.text?.let { createAttributeRegions(it.attributes) } ?: emptyList()
            )
        )
        // Line lengths from the text flow are kept as they are. A missing flow gives an empty
        // list.
        return Element(
            TextPersister(dto, this),
            Text(
                richText,
                dto.textFlow?.lineLengths ?: emptyList()
            ),
            container,
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )
    }

    /**
     * Maps each attribute stream item one to one, keeping order: a change item carries attributes,
     * and a retain item carries a length.
     */
    private fun createAttributeRegions(items: List<AttributeStreamItemProto>): List<AttributeItem> = items.map {
        when (it) {
            is ChangeAttributeStreamItemProto -> ChangeAttributes(it.attributes)
            is RetainAttributeStreamItemProto -> RetainAttributes(it.length)
        }
    }

    /**
     * Maps character runs and tombstone runs one to one, keeping order.
     * createCharacterStreamItemProto is the inverse.
     */
    private fun createCharacterRegions(items: List<CharacterStreamItemProto>): List<CharacterItem> =
        items.map {
            when (it) {
                is CharacterRegionProto -> CharacterRegion(it.characters)
                is TombstoneRegionProto -> TombstoneRegion(it.tombstones)
            }
        }

    /**
     * The fallback element keeps the DTO's geometry, transparency and origin, so it can still be
     * positioned and persisted.
     */
    private fun createUnknownElement(
        dto: DocumentElementProto,
        parentDto: DocumentElementProto?
    ): Element<UnknownContent> =
        Element(
            UnknownEntityPersister(dto),
            UnknownContent(dto.type.toString()),
            createMutableBounds(dto),
            createTransparency(dto, parentDto),
            isBackground(dto),
            dto.origin
        )

    /**
     * The parent value comes from a plain let on a nullable chain, so it is null both when there
     * is no parent and when the parent has no transparency. A missing own transparency counts as
     * 0.
     */
    private fun createTransparency(dto: DocumentElementProto, parentDto: DocumentElementProto?): TransparencyInfo =
        parentDto?.transparency.let { parentIntenity ->

            val intensity: Double = dto.transparency ?: 0.0

            // Without a usable parent, the effective and own transparency are the same value and
            // there is no intrinsic opacity.
            if (parentIntenity == null) {
                Transparency(intensity, intensity, null)
            } else {
                // With a parent, the combined opacity is (100 - own) * parentOpacity / 100.
                // Example: parent 20 and own 30 give 70 * 80 / 100 = 56, so the effective
                // transparency is 44. The intrinsic value is 56 / 80 = 0.7.
                val parentOpacity = 100.0 - parentIntenity
                val inheritedOpacity = 100.0 - intensity
                val opacity: Double = inheritedOpacity * parentOpacity / 100.0
                // A fully transparent parent (100) would make the division zero. In that case the
                // intrinsic value is set to 1.0, and the effective transparency comes out as 100.
                val intrinsicOpacity: Double = if (parentOpacity == 0.0) 1.0 else opacity / parentOpacity

                Transparency(100.0 - opacity, intensity, intrinsicOpacity)
            }
        }

    /**
     * Inverse of createFilter. The default filter gives null, and each field that equals its
     * default (0, or 50 for tintAmount) is written as null. Example: brightness 10 with every
     * other field at its default gives FilterProto(brightness = 10, name = name) with all other
     * fields null.
     */
    public fun createFilterProto(filter: Filter): FilterProto? {
        if (filter == Filter.DEFAULT) return null
        return with(filter) {
            FilterProto(
                blur = blur.zeroToNull(),
                brightness = brightness.zeroToNull(),
                contrast = contrast.zeroToNull(),
                saturation = saturation.zeroToNull(),
                tint = tint.zeroToNull(),
                vignette = vignette.zeroToNull(),
                xpro = xpro.zeroToNull(),
                tintAmount = if (tintAmount != 50) tintAmount else null,
                name = name
            )
        }
    }

    /**
     * Missing fields fall back to the same defaults that createFilterProto omits: 0 for each
     * adjustment, 50 for tintAmount and "Normal" for the name.
     */
    private fun createFilter(dto: FilterProto?): Filter {
        if (dto == null) return Filter.DEFAULT

        val blur = dto.blur ?: 0
        val brightness = dto.brightness ?: 0
        val contrast = dto.contrast ?: 0
        val saturation = dto.saturation ?: 0
        val tint = dto.tint ?: 0
        val vignette = dto.vignette ?: 0
        val xpro = dto.xpro ?: 0
        val tintAmount = dto.tintAmount ?: 50
        val name = dto.name ?: "Normal"

        return Filter(
            blur = blur,
            brightness = brightness,
            contrast = contrast,
            saturation = saturation,
            tint = tint,
            vignette = vignette,
            xpro = xpro,
            tintAmount = tintAmount,
            name = name
        )
    }

    private fun createImage(dto: ImageElementProto, container: Container): ImageContent {
        val mediaId = dto.mediaId
        val mediaVersion = dto.mediaVersion
        // Media is built only when both id and version are present. Version -1 keeps the bare id
        // with no source id. Any other version forms a composite key, so id "m1" with version 3
        // becomes "m1_3", keeping m1 and 3 as source id and version.
        val media = if (mediaId != null && mediaVersion != null) {
            if (mediaVersion == -1) MediaRef(mediaId, null, -1)
            else MediaRef("${mediaId}_${mediaVersion}", mediaId, mediaVersion)
        } else null
        return ImageContent(
            media?.let {
                createCroppedMedia(
                    media,
                    modelFactory.createImageBox(dto.imageBox, container)
                )
            },
            dto.backgroundColor,
            createFilter(dto.filter),
            createFlipOrientation(dto.flipOrientation)
        )
    }

    /**
     * Builds media the same way as createImage, but always calls createCroppedMedia, even when
     * media is null. The image box is fitted to the grid cell context instead of element bounds.
     */
    private fun createGridImage(dto: ImageContentProto, container: Container): ImageContent {
        val mediaId = dto.mediaId
        val mediaVersion = dto.mediaVersion
        val media = if (mediaId != null && mediaVersion != null) {
            if (mediaVersion == -1) MediaRef(mediaId, null, -1)
            else MediaRef("${mediaId}_${mediaVersion}", mediaId, mediaVersion)
        } else null
        return ImageContent(
            createCroppedMedia(
                media,
                modelFactory.createImageBox(dto.imageBox, container)
            ),
            dto.backgroundColor,
            createFilter(dto.filter),
            createFlipOrientation(dto.flipOrientation)
        )
    }

    /**
     * Only image and SVG DTOs carry a background flag, and a missing flag means false. Every other
     * type returns false.
     */
    private fun isBackground(dto: DocumentElementProto): Boolean =
        when (dto) {
            is ImageElementProto -> dto.isBackground ?: false
            is SvgElementProto -> dto.isBackground ?: false
            else -> false
        }

    /**
     * Negative width or height is clamped to 0, and a missing rotation becomes 0.0. Offsets are
     * kept as they are, including negative ones.
     */
    private fun createMutableBounds(dto: DocumentElementProto): MutableBounds =
        MutableBounds(
            dto.left,
            dto.top,
            max(0.0, dto.width),
            max(0.0, dto.height),
            dto.rotation ?: 0.0
        )

    /**
     * Used by createPage when the first element is not a marked background. The grid is sized to
     * the full page.
     */
    private fun createBackgroundGridWithEmptyImage(pageSize: Size): Element<Grid> =
        modelFactory.createEmptyBackgroundGrid(
            this,
            pageSize.width,
            pageSize.height
        )

    /**
     * Inverse of the text parsing in createTextElement. Null content gives null, and both streams
     * are mapped item by item in order.
     */
    fun createTextProto(richText: TextContent?): Richtext2Proto? =
        if (richText == null) null
        else Richtext2Proto(
            characters = createCharacterStreamItemProto(richText.characters),
            attributes = createAttributeStreamItemProto(richText.attributes)
        )

    /**
     * Retain items keep their length and change items keep their attributes, mirroring
     * createAttributeRegions.
     */
    private fun createAttributeStreamItemProto(items: List<AttributeItem>): List<AttributeStreamItemProto> = items.map {
        when (it) {
            is RetainAttributes -> RetainAttributeStreamItemProto(length = it.length)
            is ChangeAttributes -> ChangeAttributeStreamItemProto(attributes = it.attributes)
        }
    }

    /**
     * A tombstone region's count becomes the proto's tombstones field, mirroring
     * createCharacterRegions.
     */
    private fun createCharacterStreamItemProto(items: List<CharacterItem>): List<CharacterStreamItemProto> = items.map {
        when (it) {
            is CharacterRegion -> CharacterRegionProto(characters = it.characters)
            is TombstoneRegion -> TombstoneRegionProto(tombstones = it.count)
        }
    }

    /**
     * Wraps the line lengths as they are. This is the inverse of reading textFlow.lineLengths in
     * createTextElement.
     */
    fun createTextFlow(textWrapping: List<Int>): TextFlow = TextFlow(lineLengths = textWrapping)


    /**
     * Used by createFilterProto so that zero-valued adjustments are left out of the proto.
     */
    private fun Int.zeroToNull(): Int? = if (this == 0) null else this

    companion object {
        /**
         * One logger shared by all instances. It records unknown element types, invalid elements
         * and grids without spacing.
         */
        private val log = Logger("DocumentTransformer")
    }
}
