package com.google.firebase.iid;

/**
 * Plain stand-in for Firebase's instance id result: the device's token.
 */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
