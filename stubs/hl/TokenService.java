// Stand-in for the Snap Kit login internal that LoginService holds as its token service but never calls; no registry
// serves the kit.
package hl;

public interface TokenService {
}
