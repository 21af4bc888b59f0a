/*
 * Builds a TextGuessQuestionList from a JSON array for the AssetManager, with no dependencies.
 * load parses the file with libGDX Json and copies the id, category, question and answer fields of
 * each entry into a new TextGuessQuestion. It wraps the list only after every entry has been
 * converted.
 */
package com.quatalin.quizframework.utilities.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.quatalin.quizframework.domain.TextGuessQuestion;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;

import java.util.ArrayList;

/**
 * TextGuessQuestionLoader is a loader that reads in TextGuessQuestion file and returns
 * TextGuessQuestionList object
 *
 */
public class TextGuessQuestionLoader extends SynchronousAssetLoader<TextGuessQuestionList, AssetLoaderParameters<TextGuessQuestionList>>
{

    public TextGuessQuestionLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public TextGuessQuestionList load(AssetManager assetManager, String s, FileHandle fileHandle, AssetLoaderParameters<TextGuessQuestionList> textGuessQuestionListAssetLoaderParameters)
    {
        TextGuessQuestionList textGuessList;

        ArrayList<TextGuessQuestion> result = new ArrayList<TextGuessQuestion>();

        Json decoder = new Json();
        // No element type is given; the loop treats each parsed entry as a JsonValue and reads its
        // fields by name.
        ArrayList<JsonValue> data = decoder.fromJson(ArrayList.class, fileHandle);

        for (JsonValue jsonQuestion : data)
        {
            TextGuessQuestion question = new TextGuessQuestion();
            // getInt throws if "id" is missing or not a number, and the get(...).asString() calls
            // below throw NullPointerException for a missing key. A single bad entry therefore
            // aborts the whole list.
            question.setId(jsonQuestion.getInt("id"));
            question.setCategoryId(jsonQuestion.get("category").asString());
            question.setQuestion(jsonQuestion.get("question").asString());
            // The answer is upper-cased before it is stored, e.g. "moon" becomes "MOON".
            question.setAnswer(jsonQuestion.get("answer").asString().toUpperCase());
            result.add(question);
        }
        textGuessList = new TextGuessQuestionList(result);

        return textGuessList;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String s, FileHandle fileHandle, AssetLoaderParameters<TextGuessQuestionList> textGuessQuestionListAssetLoaderParameters)
    {
        // Null tells the AssetManager that this file has no dependencies.
        return null;
    }
}
