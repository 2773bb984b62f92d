// Stand-in for AndroidEventBus: where a subscriber runs (main thread, posting thread, background thread).
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
