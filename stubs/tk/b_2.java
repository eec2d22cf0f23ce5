// Stand-in for the Snap Kit Bitmoji kit's avatar URL callback, which no registry serves.
package tk;

public interface b_2 {
   /** The avatar URL arrived; null when the user has no avatar. */
   void a(String avatarUrl);

   /** The avatar URL could not be fetched. */
   void b(int statusCode, boolean isNetworkError);
}
