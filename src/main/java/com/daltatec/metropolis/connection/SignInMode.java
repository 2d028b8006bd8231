package com.daltatec.metropolis.connection;

public enum SignInMode {
    AUTO, USER
}
