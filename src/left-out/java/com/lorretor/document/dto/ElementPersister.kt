package com.lorretor.document.dto

import documentmodel.ElementEntity
import documentmodel.ElementRef

/**
 * Base class for persisters of top level document elements.
 *
 * @param P the element persist type (e.g. TextElementProto)
 * @param E the element entity type
 */
abstract class ElementPersister<
    P : DocumentContentAndroid1Proto.DocumentElementProto, E : ElementEntity,
    >(originDto: P) :
    Persister<P, ElementRef<E>, List<DocumentContentAndroid1Proto.DocumentElementProto>, PageContext>(originDto)
