// Stand-in for the game's SmartFox server (zone "Word": "The Lobby", the "roompre..." waiting rooms and the
// game-room extension), not the real server: it runs in this process for every SmartFox client, on one
// background thread, and accepts connections to loopback (127.x.x.x or localhost) only. It pairs two players who ask
// joinUser for the same room group into a game room, or after botDelayMillis gives a lone player a bot match.
// startgame deals that room's word count from words.txt (the REST stand-in's list) on a board laid out by
// the game's own CreateBoard. rmove, rematch choices and leaving are passed on to the other player.
package sfs2x.client;

import com.galvalix.word.cross.gameutil.CreateBoard;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.server.RestServer;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;

public class LocalServer {

    /** How long a lone player waits after joinUser before getting a bot match. */
    public static long botDelayMillis = 3000;

    /** Runs every request, event and bot timer, in order. */
    static final ScheduledExecutorService THREAD = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "smartfox stand-in server");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final List<String[]> words;
    private static final Map<String, Place> places = new ConcurrentHashMap<>();
    private static final Map<SmartFox, Player> players = new HashMap<>();
    // Room group (roomgrp of joinUser) -> the player waiting there for a partner.
    private static final Map<String, Player> waiting = new HashMap<>();
    private static int nextRoomId = 1;

    static {
        try {
            words = RestServer.words();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        place("The Lobby");
    }

    /** A room; a game room also holds the state of its game. */
    private static class Place {
        final Room room;
        final List<Player> players = new ArrayList<>();
        boolean game, bot, started, restarted;
        int gridsize, wordsize;

        Place(String name) {
            room = new Room(nextRoomId++, name);
        }
    }

    /** A connected client, its user once logged in, and where it is. */
    private static class Player {
        final SmartFox client;
        User user;
        Place place;
        ISFSObject ready;
        int rematch;
        int gridsize, wordsize;
        ScheduledFuture<?> bot;

        Player(SmartFox client) {
            this.client = client;
        }
    }

    static Room room(String name) {
        Place place = places.get(name);
        return place == null ? null : place.room;
    }

    static void connect(SmartFox client, String host) {
        boolean success = host.startsWith("127.") || host.equals("localhost");
        if (success) {
            players.put(client, new Player(client));
        }
        client.receive(SFSEvent.CONNECTION, arguments("success", success));
    }

    static void disconnect(SmartFox client) {
        Player player = players.remove(client);
        if (player != null) {
            leave(player);
            client.receive(SFSEvent.CONNECTION_LOST, arguments("reason", "manual"));
        }
    }

    /** Requests of a client that is not connected are dropped. */
    static void handle(SmartFox client, IRequest request) {
        Player player = players.get(client);
        if (player == null) {
            return;
        }
        if (request instanceof LoginRequest) {
            player.user = new User(((LoginRequest) request).getUserName());
            client.receive(SFSEvent.LOGIN, arguments("user", player.user));
        } else if (request instanceof JoinRoomRequest) {
            String name = ((JoinRoomRequest) request).getId().toString();
            join(player, places.containsKey(name) ? places.get(name) : place(name), 0);
        } else {
            extension(player, ((ExtensionRequest) request).getCmd(), ((ExtensionRequest) request).getParams());
        }
    }

    private static void extension(final Player player, String cmd, ISFSObject params) {
        Place place = player.place;
        if (cmd.equals("joinUser")) {
            final String group = params.getUtfString("roomgrp");
            player.gridsize = params.getInt("gridsize");
            player.wordsize = params.getInt("wordsize");
            Player first = waiting.remove(group);
            if (first != null) {
                first.bot.cancel(false);
                Place game = game(group, first);
                join(first, game, 1);
                join(player, game, 2);
            } else {
                waiting.put(group, player);
                player.bot = THREAD.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (waiting.get(group) == player) {
                            waiting.remove(group);
                            Place game = game(group, player);
                            game.bot = true;
                            join(player, game, 1);
                        }
                    }
                }, botDelayMillis, TimeUnit.MILLISECONDS);
            }
        } else if (cmd.equals("cancel")) {
            stopWaiting(player);
        } else if (cmd.equals("ready")) {
            player.ready = params;
            if (place.bot) {
                SFSObject data = new SFSObject();
                data.putInt("gamestart", 1);
                data.putInt("player", 1);
                send(player, "matchfound", data);
            } else if (place.players.size() == 2 && place.players.get(0).ready != null && place.players.get(1).ready != null) {
                // Each player gets the other's profile.
                for (Player to : place.players) {
                    ISFSObject other = other(place, to).ready;
                    SFSObject data = new SFSObject();
                    data.putInt("gamestart", 2);
                    data.putInt("player", other.getInt("player"));
                    data.putUtfString("imgurl", other.getUtfString("imgurl"));
                    data.putUtfString("username", other.getUtfString("username"));
                    data.putUtfString("level", other.getUtfString("level"));
                    data.putUtfString("balance", other.getUtfString("balance"));
                    send(to, "matchfound", data);
                }
            }
        } else if (cmd.equals("restart")) {
            // The first restart starts the first game; a rematch starts once both players chose it.
            if (place.bot || !place.started) {
                start(place);
            } else {
                place.restarted = true;
                startRematch(place);
            }
        } else if (cmd.equals("rmove")) {
            SFSObject data = new SFSObject();
            data.putInt("player", params.getInt("player"));
            data.putInt("wordno", params.getInt("wordno"));
            sendOthers(player, "smove", data);
        } else if (cmd.equals("rematch")) {
            player.rematch = params.getInt("rematchvalue");
            SFSObject data = new SFSObject();
            data.putInt("player", params.getInt("player"));
            data.putInt("rematchvalue", player.rematch);
            sendOthers(player, "rematch", data);
            startRematch(place);
        }
    }

    private static void startRematch(Place place) {
        if (place.restarted && place.players.size() == 2 && place.players.get(0).rematch == 1 && place.players.get(1).rematch == 1) {
            start(place);
        }
    }

    /** Deals wordsize words that fit the grid and sends the same game to every player of the room. */
    private static void start(Place place) {
        List<String[]> pool = new ArrayList<>();
        for (String[] word : words) {
            if (word[0].length() <= place.gridsize) pool.add(word);
        }
        Collections.shuffle(pool);
        ArrayList<Wordans> list = new ArrayList<>();
        SFSArray gamevariable = new SFSArray();
        for (int i = 0; i < place.wordsize; i++) {
            Wordans wordans = new Wordans();
            wordans.setWord(pool.get(i)[0].toUpperCase());
            wordans.setHint(pool.get(i)[1]);
            list.add(wordans);
            SFSObject word = new SFSObject();
            word.putUtfString("word", wordans.getWord());
            word.putInt("level", 0);
            word.putUtfString("hint", wordans.getHint());
            gamevariable.addSFSObject(word);
        }
        SFSArray boardvariable = new SFSArray();
        for (WordModel cell : CreateBoard.returnBoard(place.gridsize, place.gridsize, list)) {
            SFSObject data = new SFSObject();
            data.putUtfString("letter", cell.getLetter());
            data.putInt("tag", cell.getTag());
            data.putInt("direction", cell.getDirection());
            data.putInt("xpos", cell.getXpos());
            data.putInt("ypos", cell.getYpos());
            boardvariable.addSFSObject(data);
        }
        SFSObject data = new SFSObject();
        data.putInt("gamestart", place.bot ? 1 : 2);
        data.putSFSArray("gamevariable", gamevariable);
        data.putSFSArray("boardvariable", boardvariable);
        place.started = true;
        place.restarted = false;
        for (Player player : place.players) {
            player.rematch = 0;
            send(player, "startgame", data);
        }
    }

    private static Place place(String name) {
        Place place = new Place(name);
        places.put(name, place);
        return place;
    }

    /** A new game room of the group, e.g. "room500_7", with the sizes its first player asked for. */
    private static Place game(String group, Player player) {
        Place game = place(group + "_" + nextRoomId);
        game.game = true;
        game.gridsize = player.gridsize;
        game.wordsize = player.wordsize;
        return game;
    }

    /** Moves the player out of its room into place, then tells it with roomJoin. */
    private static void join(Player player, Place place, int playerId) {
        leave(player);
        place.players.add(player);
        player.place = place;
        player.ready = null;
        player.rematch = 0;
        player.user.setPlayerId(playerId);
        player.user.setJoinedRoom(place.room);
        player.client.receive(SFSEvent.ROOM_JOIN, arguments("room", place.room));
    }

    /** Leaving a game room sends stop to the player left there; an empty game room is removed. */
    private static void leave(Player player) {
        Place place = player.place;
        if (place == null) {
            return;
        }
        stopWaiting(player);
        place.players.remove(player);
        player.place = null;
        player.user.setJoinedRoom(null);
        if (place.game) {
            sendOthers(player, place, "stop", new SFSObject());
            if (place.players.isEmpty()) places.remove(place.room.getName());
        }
    }

    private static void stopWaiting(Player player) {
        if (player.bot != null) player.bot.cancel(false);
        waiting.values().remove(player);
    }

    private static Player other(Place place, Player player) {
        return place.players.get(0) == player ? place.players.get(1) : place.players.get(0);
    }

    private static void sendOthers(Player player, String cmd, ISFSObject params) {
        sendOthers(player, player.place, cmd, params);
    }

    private static void sendOthers(Player player, Place place, String cmd, ISFSObject params) {
        for (Player to : place.players) {
            if (to != player) send(to, cmd, params);
        }
    }

    private static void send(Player player, String cmd, ISFSObject params) {
        Map<String, Object> arguments = arguments("cmd", cmd);
        arguments.put("params", params);
        player.client.receive(SFSEvent.EXTENSION_RESPONSE, arguments);
    }

    private static Map<String, Object> arguments(String key, Object value) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put(key, value);
        return arguments;
    }
}
