// Stand-in for the Snap Kit login internal that LoginService holds as its token store but never calls; no registry
// serves the kit.
package bl;

public interface TokenStore {
}
