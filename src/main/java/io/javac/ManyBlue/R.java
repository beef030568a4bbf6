package io.javac.ManyBlue;

public final class R {
    private R() {
    }
}
