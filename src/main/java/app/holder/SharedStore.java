package app.holder;

/** The store SharedStoreHolder creates once; nothing reads members of it. */
public class SharedStore {
}
