// Stand-in for the Microsoft sign-in library's sign-in result type (com.microsoft.identity.client),
// which can't be had in this build. The login reads its access token.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();
}
