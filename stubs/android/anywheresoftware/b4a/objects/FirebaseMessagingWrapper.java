// Stand-in for B4A's Firebase messaging wrapper: topics are registered with the FCM stand-in server; a message
// arrives as the intent that starts the service.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseMessagingWrapper {
    private static final OkHttpClient client = new OkHttpClient();
    private BA ba;
    private String ev;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
    }

    /** An intent with a "from" extra is a message: raises <event>_MessageArrived and returns true. */
    public boolean HandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("from") == null)
            return false;
        ba.raiseEvent(this, ev + "_messagearrived",
                AbsObjectWrapper.ConvertToWrapper(new RemoteMessageWrapper(), intent.getExtras()));
        return true;
    }

    /**
     * Unlike the Firebase SDK, which subscribes the device's registration token, this stub makes
     * up a random token once, keeps it in the "fcm" preferences and posts it with the topic over
     * HTTP; a failure is only logged and never raised to the caller.
     */
    public void SubscribeToTopic(String topic) {
        SharedPreferences prefs = BA.applicationContext.getSharedPreferences("fcm", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        String url = OkHttpClientWrapper.mapUrl("https://fcm.googleapis.com/fcm/subscribe?topic="
                + URLEncoder.encode(topic, StandardCharsets.UTF_8) + "&token=" + token);
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(new byte[0], null)).build())
                .enqueue(new Callback() {
                    public void onFailure(Call call, IOException e) {
                        BA.LogInfo("SubscribeToTopic " + topic + " failed: " + e);
                    }

                    public void onResponse(Call call, Response response) {
                        BA.LogInfo("SubscribeToTopic " + topic + ": " + response.code());
                        response.close();
                    }
                });
    }

    public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
        public String getFrom() {
            return getObject().getString("from");
        }

        /** Every extra as a String (title, body and the data). */
        public Map GetData() {
            Map m = new Map();
            m.Initialize();
            for (String k : getObject().keySet())
                m.Put(k, String.valueOf(getObject().get(k)));
            return m;
        }
    }
}
