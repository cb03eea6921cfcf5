// Stand-in for the B4X MQTT library: an asynchronous MQTT client over Eclipse Paho, events on the main thread.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAsyncClientWrapper extends AbsObjectWrapper<MqttAsyncClient> {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName, String serverURI, String clientId) throws MqttException {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        MqttAsyncClient c = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        c.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
                raise("_disconnected");
            }

            public void messageArrived(String topic, MqttMessage message) {
                raise("_messagearrived", topic, message.getPayload());
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        setObject(c);
    }

    private void raise(String event, Object... args) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, args);
    }

    /** Raises Connected(Success) when the connection is made or has failed. */
    public void Connect2(Object options) throws MqttException {
        getObject().connect((MqttConnectOptions) options, null, new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                raise("_connected", true);
            }

            public void onFailure(IMqttToken token, Throwable e) {
                ba.setLastException(e instanceof Exception ? (Exception) e : new Exception(e));
                raise("_connected", false);
            }
        });
    }

    public void Subscribe(String topic, int qos) throws MqttException {
        getObject().subscribe(topic, qos);
    }

    public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        getObject().publish(topic, payload, qos, retained);
    }

    public boolean getConnected() {
        return IsInitialized() && getObject().isConnected();
    }

    /** Disconnects if connected and frees the client; nothing to do when it isn't initialised. */
    public void Close() throws MqttException {
        MqttAsyncClient c = getObjectOrNull();
        if (c == null)
            return;
        if (c.isConnected())
            c.disconnectForcibly(0, 1000);
        c.close();
        setObject(null);
    }

    public static class MqttConnectOptionsWrapper extends AbsObjectWrapper<MqttConnectOptions> {
        public void Initialize(String userName, String password) {
            MqttConnectOptions o = new MqttConnectOptions();
            if (userName.length() > 0)
                o.setUserName(userName);
            if (password.length() > 0)
                o.setPassword(password.toCharArray());
            setObject(o);
        }

        public void SetLastWill(String topic, byte[] payload, int qos, boolean retained) {
            getObject().setWill(topic, payload, qos, retained);
        }
    }
}
