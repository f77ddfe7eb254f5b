/*
 * Process-wide session list, reached through a static field that stays null until assigned;
 * sessions is a plain mutable ArrayList.
 */
package session;

import java.util.ArrayList;
import java.util.Collection;

import adsession.AdSession;

/** Made-up type for ui.bridge: the open ad sessions, if a registry was made. */
public class SessionRegistry {
    public static SessionRegistry instance;

    public final Collection<AdSession> sessions = new ArrayList<>();
}
