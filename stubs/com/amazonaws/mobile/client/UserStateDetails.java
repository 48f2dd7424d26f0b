// Plain stand-in for the AWS Mobile Client's user state (no AWS service here).
package com.amazonaws.mobile.client;

public class UserStateDetails {
}
