/*
 * A plain mutable holder that pairs a session id with the publisher of its state.
 */
package adsession;

import publisher.SessionStatePublisher;

/** Made-up type for ui.bridge: an ad session, by id, with its publisher. */
public class AdSession {
    public String id;
    public SessionStatePublisher publisher;
}
