/*
 * Holds a live transcription language's numeric ID and name, exposed through the SDK language
 * interface with no setters; the no-argument constructor leaves the ID at 0 and the name null.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;

public class LiveTranscriptionLanguageImpl implements ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage {
    private int languageID;
    private String languageName;
    public LiveTranscriptionLanguageImpl(int languageID, String languageName) {
        this.languageID = languageID;
        this.languageName = languageName;
    }
    public LiveTranscriptionLanguageImpl() {
    }
    @Override
    public int getLTTLanguageID() {
        return this.languageID;
    }
    @Override
    public String getLTTLanguageName() {
        return this.languageName;
    }
}
