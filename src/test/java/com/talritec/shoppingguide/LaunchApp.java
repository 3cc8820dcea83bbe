package com.talritec.shoppingguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the backend stand-in on loopback, points the app at it, launches the LAUNCHER
 * activity, then performs the actions of -Dactions (separated by ';') and prints the screen after
 * each:  tap TEXT | tap #id | type #id TEXT | scroll #id DY | back | push TAB_TAG TYPE URL.
 * Its name is outside Surefire's default includes, so `mvn test` skips it; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubBackend backend = AppDriver.startBackend();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            AppDriver app = new AppDriver();
            app.start(type, intent);
            System.out.println("== started, backend at " + backend.baseUrl());
            System.out.println(app.screen());
            for (String action : System.getProperty("actions", "").split(";")) {
                action = action.trim();
                if (action.isEmpty()) {
                    continue;
                }
                perform(app, action);
                System.out.println("== " + action);
                for (Intent started : app.outside) {
                    System.out.println("(opened outside the app: " + started + ")");
                }
                app.outside.clear();
                System.out.println(app.isEmpty() ? "(the app has closed)" : app.screen());
                if (app.isEmpty()) {
                    break;
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static void perform(AppDriver app, String action) {
        String[] words = action.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                app.tap(action.substring(4).trim());
                break;
            case "type":
                app.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "scroll":
                app.scroll(words[1], Integer.parseInt(words[2]));
                break;
            case "back":
                app.back();
                break;
            case "push":
                String[] push = action.split("\\s+", 4);
                Intent intent = new Intent();
                intent.putExtra("INTENT_FROM_TYPE", push[1]);
                intent.putExtra("intentBean", new IntentDataBean(Integer.parseInt(push[2]), push.length > 3 ? push[3] : ""));
                app.deliver(intent);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
    }
}
