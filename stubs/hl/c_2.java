// Stand-in for a Snap Kit login internal that LoginService holds but never calls; no registry
// serves the kit.
package hl;

public interface c_2 {
}
