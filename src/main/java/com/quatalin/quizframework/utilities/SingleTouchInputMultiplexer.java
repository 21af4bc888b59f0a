package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * An InputMultiplexer that passes on the touches of the first pointer only, so a second finger
 * cannot press another button at the same time.
 */
public class SingleTouchInputMultiplexer extends InputMultiplexer {

    public SingleTouchInputMultiplexer(InputProcessor... processors) {
        super(processors);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return pointer == 0 && super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return pointer == 0 && super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return pointer == 0 && super.touchDragged(screenX, screenY, pointer);
    }
}
