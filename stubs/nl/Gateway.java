// Stand-in for the Snap Kit login kit's API gateway type, which ApiGateway implements; no registry
// serves the kit, and no caller shows a member of it.
package nl;

public interface Gateway {
}
