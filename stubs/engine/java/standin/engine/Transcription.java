package standin.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the engine's live transcription of the session, kept per session: its status
 * (ordinal of ZoomVideoSDKLiveTranscriptionStatus: 0 stop, 1 start), the spoken and translation
 * languages the service offers (given by a test through {@link #offerSpoken} and
 * {@link #offerTranslation}), whether history may be viewed, and the history of transcribed lines;
 * and, anew each time I join, my chosen languages and whether I receive the spoken-language content.
 * <p>
 * The host or a manager starts and stops it (onLiveTranscriptionStatus); languages are chosen
 * while it runs. A user speaking ({@link #speaks}) while it runs adds a line (operation type Add)
 * that comes as onLiveTranscriptionMsgReceived and onLiveTranscriptionMsgInfoReceived, and as
 * onOriginalLanguageMsgReceived too while I receive spoken content. The service reports a failed
 * language pair only through {@link #translationFails}. No text is translated here.
 */
public final class Transcription {

    static final int STOP = 0;
    static final int START = 1;
    /** Ordinal of ZoomVideoSDKLiveTranscriptionOperationType's Add. */
    static final int OPERATION_ADD = 1;

    /** A language the service offers. */
    public static final class Language {
        public final long handle = Engine.newHandle();
        public final int id;
        public final String name;

        Language(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One transcribed line. */
    public static final class Line {
        public final long handle = Engine.newHandle();
        public final String id = UUID.randomUUID().toString();
        public final Engine.User speaker;
        public final String content;
        public final long time = System.currentTimeMillis();
        public final int type = OPERATION_ADD;

        Line(Engine.User speaker, String content) {
            this.speaker = speaker;
            this.content = content;
        }
    }

    private static Engine.Session of;
    /** My user whose choices mySpoken, myTranslation and receiveSpoken are; a rejoin is a new user. */
    private static Engine.User chooser;
    static int status;
    static final List<Language> spoken = new ArrayList<>();
    static final List<Language> translations = new ArrayList<>();
    static Language mySpoken, myTranslation;
    static boolean receiveSpoken;
    /** Whether the session lets attendees view the history of lines; on by default. */
    static boolean allowViewHistory;
    static final List<Line> history = new ArrayList<>();

    private Transcription() {
    }

    static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            status = STOP;
            spoken.clear();
            translations.clear();
            allowViewHistory = true;
            history.clear();
        }
        if (chooser != Engine.me) {
            chooser = Engine.me;
            mySpoken = myTranslation = null;
            receiveSpoken = false;
        }
    }

    static Language language(long handle) {
        fresh();
        for (List<Language> list : List.of(spoken, translations)) {
            for (Language l : list) {
                if (l.handle == handle) {
                    return l;
                }
            }
        }
        return null;
    }

    static Line line(long handle) {
        fresh();
        for (Line l : history) {
            if (l.handle == handle) {
                return l;
            }
        }
        return null;
    }

    static List<Long> handles(List<?> items) {
        List<Long> out = new ArrayList<>();
        for (Object o : items) {
            out.add(o instanceof Language ? ((Language) o).handle : ((Line) o).handle);
        }
        return out;
    }

    static int setStatus(int value) {
        fresh();
        if (!Engine.privileged()) {
            return Engine.NO_RIGHTS;
        }
        if (status == value) {
            return Engine.WRONG_USAGE;
        }
        status = value;
        Engine.fire("onLiveTranscriptionStatus", value);
        return Engine.SUCCESS;
    }

    /** Chooses a language of the list by id while transcription runs. */
    static int choose(List<Language> list, int id, boolean translation) {
        fresh();
        if (status != START) {
            return Engine.WRONG_USAGE;
        }
        for (Language l : list) {
            if (l.id == id) {
                if (translation) {
                    myTranslation = l;
                } else {
                    mySpoken = l;
                }
                return Engine.SUCCESS;
            }
        }
        return Engine.INVALID_PARAMETER;
    }

    // ---- stand-in actions: the transcription service and the speakers ----

    public static Language offerSpoken(int id, String name) {
        fresh();
        Language l = new Language(id, name);
        spoken.add(l);
        return l;
    }

    public static Language offerTranslation(int id, String name) {
        fresh();
        Language l = new Language(id, name);
        translations.add(l);
        return l;
    }

    /** The session's setting: whether attendees may view the history of lines. */
    public static void allowViewHistory(boolean allow) {
        fresh();
        allowViewHistory = allow;
    }

    /** A user in the session speaks; while transcription runs the line comes to me. */
    public static Line speaks(Engine.User speaker, String text) {
        fresh();
        if (!Engine.inSession() || !Engine.session.users.contains(speaker)) {
            throw new IllegalStateException("no such user in my session");
        }
        if (status != START) {
            return null;
        }
        Line line = new Line(speaker, text);
        history.add(line);
        Engine.fire("onLiveTranscriptionMsgReceived", text, speaker.handle, line.type);
        Engine.fire("onLiveTranscriptionMsgInfoReceived", line.handle);
        if (receiveSpoken) {
            Engine.fire("onOriginalLanguageMsgReceived", line.handle);
        }
        return line;
    }

    /** The service cannot transcribe my spoken language into my translation language. */
    public static void translationFails() {
        fresh();
        if (status != START || mySpoken == null || myTranslation == null) {
            throw new IllegalStateException("no language pair chosen");
        }
        Engine.fire("onLiveTranscriptionMsgError", mySpoken.handle, myTranslation.handle);
    }
}
