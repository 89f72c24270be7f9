package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone stand-in's console (see stubs/start.sh): opens the app from its launcher, then reads
 * one command a line from standard input and prints the current activity and the texts on screen
 * after each, with each intent the app started for another app as (opens) ACTION DATA:
 *   tap TEXT | tap TEXT #N (the n-th shown) | touch X Y | swipe up|down | type N TEXT | back | wait MS
 *   start CLASS [key=value ...] | shot FILE.png | quit
 *   set airplane on|off | set wifi RSSI|off | set volume PERCENT
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceMain {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int opened = 0;
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "tap": {
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*) #(\\d+)").matcher(arg);
                        if (m.matches()) phone.tap(m.group(1), Integer.parseInt(m.group(2)));
                        else phone.tap(arg);
                        break;
                    }
                    case "touch": {
                        String[] a = arg.split(" ");
                        phone.touch(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
                        break;
                    }
                    case "swipe": phone.swipe(arg.equals("up")); break;
                    case "type": {
                        String[] a = arg.split(" ", 2);
                        phone.type(Integer.parseInt(a[0]), a.length > 1 ? a[1] : "");
                        break;
                    }
                    case "back": phone.back(); break;
                    case "wait": phone.waitMs(Long.parseLong(arg)); break;
                    case "start": {
                        String[] a = arg.split(" ");
                        Map<String, String> extras = new LinkedHashMap<>();
                        for (int i = 1; i < a.length; i++) {
                            String[] kv = a[i].split("=", 2);
                            extras.put(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                        phone.start(a[0], extras);
                        break;
                    }
                    case "set": {
                        String[] a = arg.split(" ", 2);
                        String v = a.length > 1 ? a[1] : "";
                        if (a[0].equals("airplane")) phone.setAirplaneMode(v.equals("on"));
                        else if (a[0].equals("wifi")) phone.setWifi(v.equals("off") ? null : Integer.valueOf(v));
                        else if (a[0].equals("volume")) phone.setVolume(Integer.parseInt(v));
                        else System.out.println("unknown setting: " + a[0]);
                        break;
                    }
                    case "shot": phone.screenshot(new File(arg)); System.out.println("saved " + arg); break;
                    case "quit": return;
                    default: System.out.println("unknown command: " + w[0]); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            for (; opened < phone.opened().size(); opened++) {
                android.content.Intent intent = phone.opened().get(opened);
                System.out.println("(opens) " + intent.getAction() + " " + intent.getDataString());
            }
            System.out.print(phone.screen());
        }
    }
}
