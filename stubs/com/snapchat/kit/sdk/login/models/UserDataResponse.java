// Stand-in for the Snap Kit login kit's user data response, which no registry serves.
package com.snapchat.kit.sdk.login.models;

public class UserDataResponse extends GraphQLResponse<UserData> {
}
