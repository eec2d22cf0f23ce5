// Stand-in for the Snap Kit login kit's user data response, which no registry serves.
package com.dorberel.kit.sdk.login.models;

public class g_2 extends a_2<e_2> {
}
