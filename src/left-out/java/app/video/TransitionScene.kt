/*
 * Plays a transition between two GifPlayer scenes through a shared renderer. In draw, each scene
 * draws and its result is copied to its own buffer: secondary for the outgoing scene, tertiary for
 * the incoming one. The scene's applyProgress runs before the next scene draws. The transition's
 * own applyProgress then sets up the transition shader and presents the frame. It passes
 * normalized progress, aspect ratio, sampler units, one flag per transition type and type-specific
 * parameters. Readiness and completion are reported only when both scenes agree, and every
 * callback first requires the STARTED status.
 */
package app.video

import android.opengl.GLES20
import app.render.QuadBuffers
import app.render.RendererHost
import app.render.VideoRenderer
import app.scene.Transition
import app.scene.Transition.CircleDirection
import app.scene.Transition.Corner
import app.scene.Transition.RotationDirection

/**
 * Scene wrapper that applies transitions between two scenes.
 */
class TransitionScene(
    val startTime: Long,
    val endTime: Long,
    val transition: Transition,
    val sceneFrom: GifPlayer,
    val sceneTo: GifPlayer,
    val transitionRender: RendererHost,
) : Scene {
    /**
     * Divisor for progress, in the same units as playback positions; equal start and end times
     * give zero, and the float division then yields infinity or NaN instead of throwing.
     */
    val duration = endTime - startTime
    override val frameCount: Int = sceneFrom.frameCount + sceneTo.frameCount
    /**
     * Starts as NONE and is never changed inside this class, so a caller must set STARTED before
     * any scene callback or the status check throws.
     */
    var status: SceneStatus = SceneStatus.NONE

    // Every scene callback is only valid while the scene is started.
    private fun checkStatusStartedAndGetRenderer() = transitionRender.renderer.also {
        // The renderer is read first and the status checked afterwards via also; a failed check
        // throws IllegalStateException carrying the current status.
        check(status == SceneStatus.STARTED) { "scene has wrong status: $status" }
    }

    override fun draw(playbackPosition: Long) {
        val renderer = checkStatusStartedAndGetRenderer()
        // Targets the primary framebuffer before the outgoing scene draws; the incoming scene's
        // output is then copied separately into the tertiary buffer.
        renderer.primaryBuffer.framebuffer.bind(0)
        sceneFrom.draw(playbackPosition)
        renderer.drawTo(renderer.secondaryBuffer)
        sceneFrom.applyProgress(playbackPosition)
        sceneTo.draw(playbackPosition)
        renderer.drawTo(renderer.tertiaryBuffer)
        sceneTo.applyProgress(playbackPosition)
    }

    override fun isReadyAt(playbackPosition: Long): Boolean {
        // Called only for its status check; the returned renderer is unused.
        checkStatusStartedAndGetRenderer()
        // `and` evaluates both sides, so both scenes are always queried. The transition is ready
        // only once both scenes are ready.
        return sceneFrom.isReadyAt(playbackPosition) and sceneTo.isReadyAt(playbackPosition)
    }

    override fun applyProgress(playbackPosition: Long) {
        val renderer = checkStatusStartedAndGetRenderer()
        // Not clamped: with startTime 1000, endTime 3000 and position 1500 the progress is 500 /
        // 2000 = 0.25, while positions outside the span give values below 0 or above 1.
        val progress = (playbackPosition - startTime).toFloat() / duration
        val transition = transition
        val ratio = renderer.aspect
        val program = renderer.program.transitionProgram
        renderer.program.drawProgram(
            program,
            QuadBuffers.defaultQuad(),
        )
        // Sampler uniforms take texture unit indices, not texture names, so fromTex reads unit 1
        // and toTex reads unit 2.
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "fromTex"),
            1,
        )
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "toTex"),
            2,
        )
        GLES20.glUniform1f(
            GLES20.glGetUniformLocation(program.program.id, "progress"),
            progress,
        )
        GLES20.glUniform1f(
            GLES20.glGetUniformLocation(program.program.id, "ratio"),
            ratio,
        )
        // Each type flag below is 1 only when the transition is an instance of the matching
        // subtype and 0 otherwise, so the shader can branch on them.
        val wipeOutEnabled = transition is Transition.Wipe
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "wipe"),
            if (wipeOutEnabled) 1 else 0,
        )
        val wipeLine = transition is Transition.WipeLine
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "wipe_line"),
            if (wipeLine) 1 else 0,
        )
        val isCircleWipe = transition is Transition.CircleWipe
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "wipe_circle"),
            if (isCircleWipe) 1 else 0,
        )
        val shiftEnabled = transition is Transition.Slide
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "slide"),
            if (shiftEnabled) 1 else 0,
        )
        val dissolveEnabled = transition is Transition.Dissolve
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "dissolve"),
            if (dissolveEnabled) 1 else 0,
        )
        val chopEnabled = transition is Transition.Chop
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "chop"),
            if (chopEnabled) 1 else 0,
        )
        val stackEnabled = transition is Transition.Stack
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "stack"),
            if (stackEnabled) 1 else 0,
        )
        val colorWipeEnabled = transition is Transition.ColorWipe
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "color_wipe"),
            if (colorWipeEnabled) 1 else 0,
        )
        val flowEnabled = transition is Transition.Flow
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(program.program.id, "flow"),
            if (flowEnabled) 1 else 0,
        )
        when (transition) {
            is Transition.Wipe -> {
                // Wipe and WipeLine pass their direction through the inverted setter, while Slide
                // and Stack use the plain one.
                VideoRenderer.setBlurDirectionInverted(program.program.id, transition.direction)
            }

            is Transition.Slide -> {
                VideoRenderer.setBlurDirection(program.program.id, transition.direction)
            }

            is Transition.WipeLine -> {
                VideoRenderer.setBlurDirectionInverted(program.program.id, transition.direction)
            }

            is Transition.CircleWipe -> {
                val wipeOpeningDirection = transition.opening
                val opening = GLES20.glGetUniformLocation(program.program.id, "opening")
                // Circle wipes encode In as 0 and Out as 1 in the opening uniform.
                when (wipeOpeningDirection) {
                    CircleDirection.In -> {
                        GLES20.glUniform1i(opening, 0)
                    }

                    CircleDirection.Out -> {
                        GLES20.glUniform1i(opening, 1)
                    }
                }
            }

            is Transition.Stack -> {
                VideoRenderer.setBlurDirection(program.program.id, transition.direction)
            }

            is Transition.Chop -> {
                val origin = transition.origin
                val originCoord = GLES20.glGetUniformLocation(program.program.id, "origin")
                when (origin) {
                    // Corners map to unit coordinates with y pointing up, so top edges use 1 and
                    // bottom edges 0, while left is 0 and right is 1.
                    Corner.TopLeft -> GLES20.glUniform2f(originCoord, 0f, 1f)
                    Corner.TopRight -> GLES20.glUniform2f(originCoord, 1f, 1f)
                    Corner.BottomLeft -> GLES20.glUniform2f(originCoord, 0f, 0f)
                    Corner.BottomRight -> GLES20.glUniform2f(originCoord, 1f, 0f)
                }
                val direction = transition.direction
                val directionUniform =
                    GLES20.glGetUniformLocation(program.program.id, "clockwise")
                // Clockwise sets the uniform to 1 and CounterClockwise sets it to 0.
                when (direction) {
                    RotationDirection.Clockwise -> {
                        GLES20.glUniform1i(directionUniform, 1)
                    }

                    RotationDirection.CounterClockwise -> {
                        GLES20.glUniform1i(directionUniform, 0)
                    }
                }
            }

            is Transition.Dissolve, is Transition.ColorWipe, is Transition.Flow -> Unit
        }
        // Presents only after every uniform for this frame has been set.
        renderer.present()
    }

    override fun isFinishedAt(playbackPosition: Long): Boolean {
        checkStatusStartedAndGetRenderer()
        // Like isReadyAt, both scenes are always queried, and the transition is finished only when
        // both report finished.
        return sceneFrom.isFinishedAt(playbackPosition) and sceneTo.isFinishedAt(
            playbackPosition,
        )
    }
}
