/*
 * Writes small question files to a temporary file and feeds them to the loaders directly. A valid
 * image guess loads with its answer uppercased. A file with one bad entry fails as a whole: a
 * missing answer throws NullPointerException in the image guess loader, and a missing id throws
 * IllegalArgumentException in the text guess loader.
 */
package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.utilities.loaders.ImageGuessQuestionLoader;
import com.quatalin.quizframework.utilities.loaders.TextGuessQuestionLoader;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class LoadersTest {

    @Test
    public void aQuestionFileMissingAFieldFailsWhole() throws Exception {
        TestGame.start();
        File file = File.createTempFile("questions", ".json");
        file.deleteOnExit();
        FileHandle handle = new FileHandle(file);

        handle.writeString("[{\"category\": \"c\", \"answer\": \"Rome\", \"image\": \"images/rome.png\"}]", false);
        // The loader gets a null manager and parameters and an empty file name, so only the handle
        // is read; "Rome" comes back as "ROME".
        assertEquals("ROME", new ImageGuessQuestionLoader(new InternalFileHandleResolver()).load(null, "", handle, null).get(0).getAnswer());
        // The first entry is valid and the second lacks an answer; the whole load must still fail.
        handle.writeString("[{\"category\": \"c\", \"answer\": \"Rome\", \"image\": \"images/rome.png\"}, {\"category\": \"c\", \"image\": \"x.png\"}]", false);
        try {
            new ImageGuessQuestionLoader(new InternalFileHandleResolver()).load(null, "", handle, null);
            fail("an image guess without answer was loaded");
        } catch (NullPointerException expected) {
        }

        // The entry has category, question and answer but no id.
        handle.writeString("[{\"category\": \"c\", \"question\": \"q\", \"answer\": \"a\"}]", false);
        try {
            new TextGuessQuestionLoader(new InternalFileHandleResolver()).load(null, "", handle, null);
            fail("a text guess without id was loaded");
        } catch (IllegalArgumentException expected) {
        }
    }
}
