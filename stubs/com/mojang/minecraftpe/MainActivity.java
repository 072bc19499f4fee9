// Stand-in for the host game's activity, which KawiiCraft extends. The game itself is not
// rebuilt here: this is a plain Activity so that KawiiCraft can be launched on its own.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
