package im.pubu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;

/**
 * The realtime side of the stand-in: an in-process Moquette MQTT broker, and a Paho client through
 * which the stand-in publishes {"a":"c"|"u"|"d","v":...} envelopes on the topics that the app's
 * RtmBinder subscribes to, and hears the app's presence heartbeats on pubuim/T&lt;team&gt;/clients.
 */
final class Realtime implements MqttCallback {

    private static final String SERVER_USER = "stand-in";

    private final StandInServer server;
    private final String serverPassword = UUID.randomUUID().toString();
    private Server broker;
    private MqttAsyncClient client;

    Realtime(StandInServer server) {
        this.server = server;
    }

    /**
     * Starts the broker on host:port (0 for a free port) and connects the publisher; returns the
     * broker's port. The app logs in as "chatim" with its user's mqttToken.
     */
    int start(String host, int port) throws IOException {
        if (port == 0) {
            // The broker reports its port unreliably while it binds, so a free one is picked here.
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(host))) {
                port = probe.getLocalPort();
            }
        }
        Properties props = new Properties();
        props.setProperty("host", host);
        props.setProperty("port", String.valueOf(port));
        props.setProperty("allow_anonymous", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("netty.mqtt.message_size", String.valueOf(1024 * 1024));
        IAuthenticator authenticator = new IAuthenticator() {
            @Override
            public boolean checkValid(String clientId, String username, byte[] password) {
                String secret = password == null ? "" : new String(password, StandardCharsets.UTF_8);
                return SERVER_USER.equals(username) ? serverPassword.equals(secret)
                        : "chatim".equals(username) && server.isMqttToken(secret);
            }
        };
        broker = new Server();
        broker.startServer(new MemoryConfig(props), Collections.<io.moquette.interception.InterceptHandler>emptyList(),
                null, authenticator, null);
        try {
            client = new MqttAsyncClient("tcp://" + host + ":" + port, "stand-in-server", new MemoryPersistence());
            client.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(SERVER_USER);
            options.setPassword(serverPassword.toCharArray());
            options.setMaxInflight(10000);
            client.connect(options).waitForCompletion();
            client.subscribe("pubuim/+/clients", 0).waitForCompletion();
        } catch (MqttException e) {
            broker.stopServer();
            throw new IOException(e);
        }
        return port;
    }

    void stop() {
        try {
            client.disconnect().waitForCompletion();
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        broker.stopServer();
    }

    /**
     * Sends {"a":action,"v":value} at QoS 1, the QoS the app subscribes with.
     */
    void publish(String topic, String action, JsonElement value) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("a", action);
        envelope.add("v", value);
        try {
            client.publish(topic, envelope.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        server.presence(new String(message.getPayload(), StandardCharsets.UTF_8));
    }

    @Override
    public void connectionLost(Throwable cause) {
        cause.printStackTrace();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
