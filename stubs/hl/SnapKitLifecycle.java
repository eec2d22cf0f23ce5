// Stand-in for the Snap Kit login kit's lifecycle hook that SnapLoginFragment implements; no
// registry serves the kit.
package hl;

public interface SnapKitLifecycle {
   /** Releases the kit's hold on the caller. */
   void releaseSnapKit();
}
