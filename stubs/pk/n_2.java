// Stand-in for the Snap Kit login kit's token manager, which no registry serves: without the kit
// no token is ever granted, so a login attempt fails at once.
package pk;

public class n_2 {
   private final wk.j_2 loginStateController;

   n_2(wk.j_2 loginStateController) {
      this.loginStateController = loginStateController;
   }

   /** Starts the token grant (the Snapchat login). */
   public void b() {
      loginStateController.loginFailed();
   }

   /** The access token, none without the kit. */
   public String k() {
      return null;
   }

   /** Whether a user is signed in (holds a token): never without the kit. */
   public boolean l() {
      return k() != null;
   }

   /** Revokes the token. */
   public void i() {
   }
}
