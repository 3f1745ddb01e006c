package com.rentetor.bridge.start;

import com.rentetor.bridge.SDKManager;
import com.rhsdk.platform.RhPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's start, with Robolectric as Android's host: launches BridgeActivity, then reads lines
 * from standard input and prints what happens.
 *   NAME ARGS…   calls SDKManager's static NAME, as the game's scripts do
 *   click TEXT   clicks the view with that text in the dialog or screen in front
 *   back         presses the back key
 *   answer FILE  plays the camera or gallery that the front activity asked for a result
 *   switch       the player switches account in the channel's own UI
 *   realname JSON  from now on the channel offers this real-name data
 *   exitdialog   from now on the channel has its own exit dialog
 *   reply        a feedback reply arrives for the account of the role last given with setUserInfo
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.TaskShadow.class)
public class AppStart {
    private static final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.start();
        print(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.front() != null && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            try {
                if (words[0].equals("click")) {
                    host.click(words[1]);
                } else if (words[0].equals("back")) {
                    host.back();
                } else if (words[0].equals("answer")) {
                    host.answer(words[1]);
                } else if (words[0].equals("switch")) {
                    RhPlatform.getInstance().switchAccount();
                    host.settle();
                } else if (words[0].equals("realname")) {
                    JSONObject json = new JSONObject(words[1]);
                    Map<String, Object> data = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, json.get(key));
                    }
                    RhPlatform.getInstance().setSupportRealName(true);
                    RhPlatform.getInstance().setRealNameInfo(data);
                } else if (words[0].equals("exitdialog")) {
                    RhPlatform.getInstance().setExitGameDialog(true);
                } else if (words[0].equals("reply")) {
                    RuntimeEnvironment.getApplication().getSharedPreferences("isFeedbackMessage", 0).edit()
                            .putString(SDKManager.roleInfoBean.getAccountId(), "true").commit();
                } else {
                    Object result = host.call(line);
                    if (result != null) {
                        out.println("returned: " + result);
                    }
                }
            } catch (Exception e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                out.println("error: " + cause);
                host.settle();
            }
            print(host);
        }
    }

    private static void print(AppHost host) {
        for (String event : host.events()) {
            out.println(event);
        }
    }
}
