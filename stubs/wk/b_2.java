// Stand-in for the Snap Kit login kit's login state controller type, which no registry serves:
// only the listener the app implements.
package wk;

public class b_2 {
   /** Login state listener: x() signed in, A() login failed, t() logged out. */
   public interface b_3 {
      void x();

      void A();

      void t();
   }
}
