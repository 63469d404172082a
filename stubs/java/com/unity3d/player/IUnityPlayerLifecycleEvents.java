// Stand-in for the Unity player's IUnityPlayerLifecycleEvents.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
