// Stand-in for the Snap Kit metrics type that ApiGateway accepts and never calls; no registry
// serves the kit.
package sk;

public interface a_2 {
}
