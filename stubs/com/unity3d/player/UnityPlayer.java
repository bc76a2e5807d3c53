// Stand-in for Unity's UnityPlayer (the Unity engine is not here): only the current activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity = null;
}
