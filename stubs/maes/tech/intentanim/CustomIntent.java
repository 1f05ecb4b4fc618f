// Stand-in for the intent-animation library, which no registry here serves: the one transition
// this app calls, done with the platform's fade animations.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {

    public static void customType(Context context, String animType) {
        // Any other type does nothing here, unlike the library, which has further transitions.
        if ("fadein-to-fadeout".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
