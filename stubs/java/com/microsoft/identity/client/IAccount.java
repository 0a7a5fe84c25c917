// Stand-in for the Microsoft sign-in library's account type (com.microsoft.identity.client),
// which can't be had in this build. The login reads its name and id.
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();

    String getId();
}
