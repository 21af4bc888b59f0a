/*
 * Turns a JSON array of image-guess entries into an ImageGuessQuestionList for the AssetManager,
 * with no other assets needed first. load parses the file with libGDX Json, copies three named
 * fields of each entry into a new ImageGuessQuestion and wraps the collected list.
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
import com.quatalin.quizframework.domain.ImageGuessQuestion;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;

import java.util.ArrayList;

/**
 * ImageGuessQuestionLoader is a loader that reads in ImageGuessQuestion file and returns
 * ImageGuessQuestionList object
 *
 */
public class ImageGuessQuestionLoader extends SynchronousAssetLoader<ImageGuessQuestionList, AssetLoaderParameters<ImageGuessQuestionList>>
{
    public ImageGuessQuestionLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public ImageGuessQuestionList load(AssetManager assetManager, String s, FileHandle fileHandle, AssetLoaderParameters<ImageGuessQuestionList> imageGuessQuestionListAssetLoaderParameters)
    {
        ImageGuessQuestionList imageGuessList;
        ArrayList<ImageGuessQuestion> result = new ArrayList<ImageGuessQuestion>();

        Json decoder = new Json();
        // The list is read without an element type; the loop below treats each entry as a
        // JsonValue and picks its fields out by name.
        ArrayList<JsonValue> data = decoder.fromJson(ArrayList.class, fileHandle);

        for (JsonValue jsonQuestion : data)
        {
            ImageGuessQuestion question = new ImageGuessQuestion();
            // get returns null for a missing key, so an entry without "category", "answer" or
            // "image" stops the whole load with a NullPointerException.
            question.setCategoryId(jsonQuestion.get("category").asString());
            // Answers are stored upper-cased, e.g. "paris" is kept as "PARIS".
            question.setAnswer(jsonQuestion.get("answer").asString().toUpperCase());
            question.setTextureId(jsonQuestion.get("image").asString());
            result.add(question);
        }
        imageGuessList = new ImageGuessQuestionList(result);
        return imageGuessList;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String s, FileHandle fileHandle, AssetLoaderParameters<ImageGuessQuestionList> imageGuessQuestionListAssetLoaderParameters)
    {
        // Returning null tells the AssetManager that this file has no assets to load before it.
        return null;
    }
}
