/*
 * Builds a blocking HTTP server around an InsertResult, with port 0 and the address given to the
 * constructor. The InsertResult is adapted into a request handler, wrapped so that 204 and 304
 * replies lose their body, and put into a HandlerRegistry. The registry is reached through a
 * filter chain or a plain wrapper. A chain of response-header interceptors and one
 * continue-request interceptor is added around it, forming an HttpService. A ServerInstance then
 * joins that service with the default socket factory, and the result is returned inside a
 * RunningServer handle.
 */
package app.web

import app.args.Arguments
import app.bootstrap.FilterEntry
import app.bootstrap.HandlerRegistration
import app.bootstrap.ServerInstance
import app.bootstrap.ServerSetup
import app.callback.DefaultExceptionCallback
import app.chain.FilterList
import app.handlers.BasicRequestHandler
import app.handlers.ExpectContinueFilter
import app.handlers.FilterChainHandler
import app.handlers.FilterChainLink
import app.handlers.RegistryHandler
import app.handlers.WrappingRequestHandler
import app.httpapi.RequestInterceptor
import app.httpapi.ResponseInterceptor
import app.httpapi.Scheme
import app.impl.ServerSupport
import app.io.HandlerFilter
import app.io.RequestHandler
import app.io.ServerRequestHandler
import app.io.SocketSettings
import app.lookup.PatternMatcher
import app.media4.isBlank
import app.message.ServerRequest
import app.message.ServerResponse
import app.net.AddressPatterns
import app.protocol.ConnectionHeaderInterceptor
import app.protocol.ContentHeaderInterceptor
import app.protocol.ContinueRequestInterceptor
import app.protocol.DateHeaderInterceptor
import app.protocol.HandlerRegistry
import app.protocol.InterceptorChain
import app.pipeline.CallContext as RequestContext
import app.protocol.ServerHeaderInterceptor
import app.routing.InsertResult
import app.server.HandlerAdapter
import app.service.ConnectionFactory
import app.service.HttpService
import app.service.ResponseFactory
import app.util.TimeSpan
import app.util.Timeout
import app.util.VersionInfo
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.HashMap
import java.util.LinkedList
import java.util.Properties
import javax.net.ServerSocketFactory
import javax.net.ssl.SSLServerSocketFactory
import org.http4k.server.ServerConfig

/**
 * Holds only the address to bind; every other setting is fixed inside a.
 */
class HttpServerConfig(val address: InetAddress) :
    ServerConfig {

    /**
     * Runs the adapted handler first, then checks the status. A 304 built by responseForETag, or
     * any 204, therefore leaves with no body, as HTTP requires for those statuses.
     */
    class NotModifiedFilter(private val delegate: HandlerAdapter) : RequestHandler {
        @Throws(IOException::class)
        override fun process(request: ServerRequest, response: ServerResponse, context: RequestContext) {
            delegate.handle(request, response, context)
            if (response.statusCode() in arrayOf(204, 304)) {
                // The entity is closed before it is dropped, so it is not discarded while still
                // open.
                response.entity?.close()
                response.setEntity(null)
            }
        }
    }

    /**
     * Each call builds a fresh setup, registry, service and server instance; nothing is shared
     * between calls.
     */
    override fun a(http: InsertResult): RunningServer {
        val setup = ServerSetup()
        setup.localAddress = address
        // Because the host name is set here, the local-host lookup further down is skipped for
        // this setup.
        setup.canonicalHostName = "localhost"
        val socketTimeout = SocketSettings.SOCKET_TIMEOUT
        // Falls back to Timeout.DEFAULT when SOCKET_TIMEOUT is null; the other arguments are fixed
        // values passed by position.
        setup.socketSettings = SocketSettings(socketTimeout ?: Timeout.DEFAULT, true, TimeSpan.DEFAULT, true, 1000)
        // The route's answer is produced first, and the body stripping is applied to it
        // afterwards.
        val handler = NotModifiedFilter(HandlerAdapter(http))
        Arguments.check("*", "URI pattern")
        val registrations = setup.registrations
        // The loop below copies each registration's handler into the registry's matcher.
        registrations.add(HandlerRegistration(handler))
        var hostName = setup.canonicalHostName
        if (hostName == null) {
            // touches the address patterns before resolving the local host name
            AddressPatterns.PATTERN
            hostName = try {
                InetAddress.getLocalHost().canonicalHostName
            } catch (e: UnknownHostException) {
                "localhost"
            }
        }
        // The registry is keyed to the host name resolved above, and request paths are matched
        // through PatternMatcher.
        val registry = HandlerRegistry<RequestHandler>(hostName, PatternMatcher())
        for (registration in registrations) {
            val registeredHandler = registration.handler
            Arguments.check("*", "URI pattern")
            registry.matcher.register(registeredHandler)
        }

        val filters = setup.filters
        val requestHandler: ServerRequestHandler
        if (filters.isNotEmpty()) {
            val filterList = FilterList<HandlerFilter>()
            val mainHandler = RegistryHandler(registry, ResponseFactory.INSTANCE)
            Arguments.check("MAIN_HANDLER", "Name")
            // The filter list is circular around a head sentinel, so the links are spliced by
            // hand. The node just before head is the last one, so the expect-continue filter ends
            // up after the main handler.
            val mainNode = filterList.Node("MAIN_HANDLER", mainHandler)
            val head = filterList.head
            // insert the main handler right after the head
            val afterHead = head.next
            head.next = mainNode
            mainNode.next = afterHead
            mainNode.previous = head
            afterHead.previous = mainNode
            val continueFilter = ExpectContinueFilter()
            Arguments.check("EXPECT_CONTINUE", "Name")
            val continueNode = filterList.Node("EXPECT_CONTINUE", continueFilter)
            // insert the expect-continue filter right before the head
            val beforeHead = head.previous
            head.previous = continueNode
            continueNode.next = head
            continueNode.previous = beforeHead
            beforeHead.next = continueNode
            val iterator = filters.iterator()
            if (iterator.hasNext()) {
                iterator.next() as FilterEntry
                throw NullPointerException()
            }
            // An empty list, where head.next is head itself, yields no chain.
            var node: FilterList<HandlerFilter>.Node? = head.next
            if (node === head) {
                node = null
            }
            var chain: FilterChainLink? = null
            // Each link wraps the one built before it, so the node walked last becomes the
            // outermost link. With the list head, main, expect-continue, the chain starts at the
            // expect-continue filter and ends at the main handler.
            while (node != null) {
                chain = FilterChainLink(node.value, chain)
                val next = node.next
                node = if (next !== filterList.head) next else null
            }
            requestHandler = FilterChainHandler(chain)
        } else {
            // With no filters the expect-continue filter is not used, but the
            // ContinueRequestInterceptor added below still applies.
            requestHandler = WrappingRequestHandler(BasicRequestHandler(registry, ResponseFactory.INSTANCE))
        }

        val dateInterceptor = DateHeaderInterceptor()
        val serverInfo: String?
        if (!isBlank(null)) {
            serverInfo = null
        } else {
            // The Server header text comes from a version.properties resource found through this
            // class's loader, or through the thread's context loader when the class has none.
            var classLoader = ServerSupport::class.java.classLoader
            if (classLoader == null) {
                classLoader = Thread.currentThread().contextClassLoader
            }
            var properties: Properties? = null
            try {
                val stream = classLoader.getResourceAsStream(
                    "org.apache.hc.core5".replace('.', '/') + "/version.properties"
                )
                if (stream != null) {
                    try {
                        // If loading fails, the stream is still closed and any close error is
                        // attached as suppressed before the original error is rethrown. An
                        // IOException thrown here ends in the outer catch, which leaves properties
                        // null.
                        properties = Properties().apply { load(stream) }
                    } catch (e: Throwable) {
                        try {
                            stream.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        // a failed close does not affect the loaded properties
                    }
                }
            } catch (e: IOException) {
                properties = null
            }
            // Empty module or release values become null, and so does the unexpanded
            // ${project.version} placeholder.
            val versionInfo = if (properties != null) {
                val module = properties["info.module"] as String?
                val release = properties["info.release"] as String?
                VersionInfo(
                    if (module != null && module.length < 1) null else module,
                    if (release != null && (release.length < 1 || release == "\${project.version}")) null else release,
                    classLoader?.toString(),
                )
            } else {
                null
            }
            // A release R on Java version J gives "Apache-HttpCore/R (Java/J)". With no
            // properties, the release is UNAVAILABLE and the product name carries no version.
            val release = if (versionInfo != null) versionInfo.release else "UNAVAILABLE"
            val javaVersion = System.getProperty("java.version")
            val product = if ("UNAVAILABLE" != release) "Apache-HttpCore/$release" else "Apache-HttpCore"
            serverInfo = "$product (Java/$javaVersion)"
        }

        // later interceptors of the same class replace earlier ones
        val responseInterceptors = arrayOf<ResponseInterceptor?>(
            dateInterceptor,
            ServerHeaderInterceptor(serverInfo),
            ContentHeaderInterceptor(),
            ConnectionHeaderInterceptor(),
        )
        val responseList = LinkedList<ResponseInterceptor>()
        val responseMap = HashMap<Class<*>, ResponseInterceptor>()
        // All four interceptors have different classes, so none replaces another and the list
        // keeps the array order: date, server, content, connection.
        for (i in 0 until 4) {
            val interceptor = responseInterceptors[i]
            if (interceptor != null) {
                // The earlier instance is removed from both the map and the list, which keeps the
                // list free of duplicates and puts the newer one last.
                val previous = responseMap.remove(interceptor.javaClass)
                if (previous != null) {
                    responseList.remove(previous)
                }
                responseMap[interceptor.javaClass] = interceptor
                responseList.addLast(interceptor)
            }
        }
        val requestInterceptors = arrayOf<RequestInterceptor?>(ContinueRequestInterceptor())
        val requestList = LinkedList<RequestInterceptor>()
        val requestMap = HashMap<Class<*>, RequestInterceptor>()
        // The same replace-by-class step is applied to the single request interceptor.
        val requestInterceptor = requestInterceptors[0]
        if (requestInterceptor != null) {
            val previous = requestMap.remove(requestInterceptor.javaClass)
            if (previous != null) {
                requestList.remove(previous)
            }
            requestMap[requestInterceptor.javaClass] = requestInterceptor
            requestList.addLast(requestInterceptor)
        }
        // The chain receives copies of both lists, so later changes to the local lists do not
        // reach it.
        val processor = InterceptorChain(LinkedList(requestList), LinkedList(responseList))
        val service = HttpService(processor, requestHandler)

        val socketFactory = ServerSocketFactory.getDefault()
        // The scheme follows the factory's type: HTTPS for an SSL factory, HTTP otherwise.
        val scheme = (if (socketFactory is SSLServerSocketFactory) Scheme.HTTPS else Scheme.HTTP).id
        val connectionFactory = ConnectionFactory(scheme, null, null)
        // A port of 0 lets the socket pick a free port when it binds, and RunningServer.port reads
        // the chosen one back.
        val port = Math.max(0, 0)
        val localAddress = setup.localAddress
        val socketSettings = setup.socketSettings
        val server = ServerInstance(
            port,
            service,
            localAddress,
            socketSettings ?: SocketSettings.DEFAULT,
            socketFactory,
            connectionFactory,
            DefaultExceptionCallback(),
        )
        return RunningServer(server, this)
    }
}
