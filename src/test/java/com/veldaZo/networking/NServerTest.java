/*
 * Runs an NServer in its own thread on a free port and drives real NClients against it. It checks
 * one message each way, 100000 messages arriving whole and in order while they are being read, and
 * that a client's disconnect ends the server's reader. It also checks that sendAll reaches a
 * client accepted later, and that shutdown copes with an idle accepted client and frees the port.
 * Everything arrives asynchronously, so waitFor retries calls until they stop throwing runtime
 * exceptions.
 */
package com.veldaZo.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.ServerSocket;
import java.util.EmptyStackException;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class NServerTest
{
    @Test
    void clientAndServerExchangeThenDisconnectAndShutDown() throws Exception
    {
        int port;
        // Port 0 gets a free port. This socket closes straight away so that NServer can bind that
        // port.
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        NServer server = new NServer(port);
        new Thread(server).start();
        NClient client = new NClient("localhost", port);
        client.connect();
        client.getBufferedLineReader().run();
        // Retried until the server has accepted the client into slot 0.
        BufferedLineReader serverReader = waitFor(() -> server.getClient(0)).getBufferedLineReader();
        serverReader.run();

        client.getBufferedLineWriter().writeString("hello server");
        server.sendAll("hello client");
        assertEquals("hello client", waitFor(() -> client.getBufferedLineReader().getNext()));
        assertEquals("hello server", waitFor(serverReader::getNext));

        // messages that arrive while earlier ones are being read come out whole and in order
        BufferedLineWriter writer = server.getClient(0).getBufferedLineWriter();
        // The writing thread runs while the loop below reads, so reads and writes overlap.
        new Thread(() ->
        {
            for (int i = 0; i < 100000; i++)
            {
                writer.writeString("move " + i);
            }
        }).start();
        for (int i = 0; i < 100000; i++)
        {
            assertEquals("move " + i, waitFor(() -> client.getBufferedLineReader().getNext()));
        }

        client.getBufferedLineWriter().writeString("bye");
        client.disconnect();
        assertEquals("bye", waitFor(serverReader::getNext));
        // the disconnect message ends the server's reader instead of arriving as a message
        Thread.sleep(300);
        // Once the reader has ended, nothing more is queued, and getNext throws on the empty
        // queue.
        assertThrows(EmptyStackException.class, serverReader::getNext);
        // Freeing slot 0 lets the next client be found at getClient(0) below.
        server.disconnectClient(0);

        NClient staying = new NClient("localhost", port);
        staying.connect();
        staying.getBufferedLineReader().run();
        waitFor(() -> server.getClient(0)).getBufferedLineReader().run();
        server.sendAll("closing");
        assertEquals("closing", waitFor(() -> staying.getBufferedLineReader().getNext()));
        // a client that the server never talks to is shut down as well
        new NClient("localhost", port).connect();
        waitFor(() ->
        {
            // Equal slots are taken to mean the idle client has not been accepted yet, so waitFor
            // tries again.
            if (server.getClient(1) == server.getClient(0))
            {
                throw new IllegalStateException("not accepted yet");
            }
            return server;
        }).shutdown();
        // Binding the same port again succeeds only if the first server's shutdown released it.
        new NServer(port).shutdown();
    }

    private static <T> T waitFor(Callable<T> next) throws Exception
    {
        // At most 101 tries, 50 ms apart, which is about five seconds. Checked exceptions are
        // thrown at once.
        for (int tries = 0; ; tries++)
        {
            try
            {
                return next.call();
            }
            catch (RuntimeException notYet)
            {
                if (tries == 100)
                {
                    // After the last try, the final runtime exception is what the test reports.
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
    }
}
