package com.dorvebex;

/**
 * The local stand-in servers (on 127.0.0.1) that the start command starts before the game opens; each
 * starter also points the code's setting at its server.
 */
final class LocalServers {

    static final Runnable[] STARTERS = {PagesServer::startWithNotices, TrackServer::start, RealNameServer::startWithRealName};

    private LocalServers() {
    }
}
