/*
 * Stand-in for the old group chat's XMPP server (Chat_GroupActivity), which can't be had: Apache
 * Vysper for the domain the app names, 203.0.113.48, on 127.0.0.1, with anonymous sign-in and the
 * multi-user chat service room11.203.0.113.48, where a room is made on its first join and passes
 * every group message on to all its occupants. Rooms and occupants are kept in memory.
 *
 * Vysper offers sign-in only on a connection that went through STARTTLS, and MINA 2.0.2's SSL
 * filter spins forever on the engine of Conscrypt (which Robolectric puts first among the security
 * providers). So the stand-in has its own endpoint (Vysper's TCPEndpoint with one filter more) that
 * counts each connection as encrypted from its start: the stand-in talks plain XMPP on this
 * machine and offers no STARTTLS, and smack 3.2.1 goes on without it. Vysper still wants a key
 * store at start; an empty one does.
 *
 * Usage: java server.ChatServer [PORT]  (prints the port; port 0 or none = free).
 */
package server;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.authorization.Anonymous;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.Collections;

public class ChatServer {

    private final XMPPServer server = new XMPPServer("203.0.113.48");
    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private int port;

    private final Endpoint endpoint = new Endpoint() {
        private ServerRuntimeContext context;

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws IOException {
            DefaultIoFilterChainBuilder filters = new DefaultIoFilterChainBuilder();
            filters.addLast("plain", new IoFilterAdapter() {
                @Override
                public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
                    SessionStateHolder state = (SessionStateHolder) session.getAttribute(
                            XmppIoHandlerAdapter.ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER);
                    if (state != null && state.getState() == SessionState.INITIATED) {
                        state.setState(SessionState.ENCRYPTED);
                    }
                    next.messageReceived(session, message);
                }
            });
            filters.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            acceptor.setFilterChainBuilder(filters);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    };

    /** Starts listening on 127.0.0.1 at port (0: a free one) and returns the port. */
    public int start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        this.port = port;
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(null, null);
        ByteArrayOutputStream keyStore = new ByteArrayOutputStream();
        keys.store(keyStore, "stand-in".toCharArray());
        server.setTLSCertificateInfo(new ByteArrayInputStream(keyStore.toByteArray()), "stand-in");
        server.addEndpoint(endpoint);
        server.setStorageProviderRegistry(new MemoryStorageProviderRegistry());
        server.setSASLMechanisms(Collections.<SASLMechanism>singletonList(new Anonymous()));
        server.start();
        server.addModule(new MUCModule("room11"));
        return port;
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new ChatServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
