/*
 * Writes text to the debug log under the tag "zsdDebug"; a null text is logged as "null".
 */
package ptool.tool;

import android.util.Log;

public class DebugInstance {

    public static  DebugInstance getInstance=new DebugInstance();

    public void debug(String text){
        Log.d("zsdDebug", "" + text);
    }
}
