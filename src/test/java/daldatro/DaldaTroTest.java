/*
 * Tests the DaldaTro window by driving it as a user would. The JavaFX toolkit is started once, and
 * each test then opens a fresh window. Controls are found by their position among the children of
 * app.root's regions: check boxes at the top, radio buttons on the left, the text field on the
 * right, buttons at the bottom and the three squares in the center. Actions and reads go through
 * fx, which queues work on the FX thread and blocks until the result comes back. Fade checks
 * either poll opacities until they drop or compare two snapshots taken SETTLE_MILLIS apart.
 */
package daldatro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the window as a user does, on the FX thread, through the controls that setupGUI lays out in root. */
class DaldaTroTest {

    /**
     * Pause between two opacity snapshots, long enough for a running fade to change them visibly.
     */
    private static final long SETTLE_MILLIS = 300;

    /**
     * JUnit's default per-method lifecycle builds a new test instance, and so a new DaldaTro, for
     * every test.
     */
    private final DaldaTro app = new DaldaTro();
    private Stage stage;

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may run only once per JVM, so it sits in a static @BeforeAll method;
        // disabling implicit exit keeps the toolkit alive after closeWindow closes the last stage.
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void openWindow() throws Exception {
        // The stage must be created and start must run on the FX thread, so both happen inside one
        // fx call.
        stage = fx(() -> {
            Stage window = new Stage();
            app.start(window);
            return window;
        });
    }

    @AfterEach
    void closeWindow() throws Exception {
        onFx(stage::close);
    }

    @Test
    void startShowsRedSquaresAllBoxesCheckedAndRedSelected() throws Exception {
        assertEquals("KI105", fx(stage::getTitle));
        assertEquals(3, children(app.root.getCenter()).size());
        assertSquaresFilled(Color.RED);
        for (int box = 0; box < 3; box++) {
            assertTrue(checkBox(box).isSelected());
        }
        assertTrue(radio(0).isSelected());
    }

    @Test
    void radioButtonsPaintAllThreeSquares() throws Exception {
        onFx(() -> radio(1).fire());
        assertSquaresFilled(Color.GREEN);
        onFx(() -> radio(2).fire());
        assertSquaresFilled(Color.BLUE);
        onFx(() -> radio(0).fire());
        assertSquaresFilled(Color.RED);
    }

    @Test
    void playFadesAllCheckedSquaresTowardTheLatestValue() throws Exception {
        // Falling below 1 only proves the fade started; falling below 0.5 then proves the second
        // play replaced the 0.9 target with 0.2.
        play("0.9");
        awaitFading(1);
        play("0.2");
        awaitFading(0.5);
    }

    @Test
    void stopKeepsTheOpacityEachSquareReached() throws Exception {
        play("0.2");
        awaitFading(1);
        // The second bottom button stops the fades; after it, the snapshots taken a pause apart
        // must match exactly.
        onFx(() -> button(1).fire());
        double[] stopped = opacities();
        assertTrue(Arrays.stream(stopped).allMatch(opacity -> opacity < 1));
        Thread.sleep(SETTLE_MILLIS);
        assertArrayEquals(stopped, opacities());
    }

    @Test
    void playAgainHaltsTheSquaresWhoseBoxIsUnchecked() throws Exception {
        play("0.2");
        awaitFading(1);
        // Only box 1 is unchecked before play is pressed again, so square 1 alone must hold its
        // opacity while squares 0 and 2 keep changing.
        onFx(() -> checkBox(1).setSelected(false));
        onFx(() -> button(0).fire());
        double[] before = opacities();
        Thread.sleep(SETTLE_MILLIS);
        double[] after = opacities();
        assertNotEquals(before[0], after[0]);
        assertEquals(before[1], after[1]);
        assertNotEquals(before[2], after[2]);

        // Once every box is unchecked, a further play must leave all three squares frozen.
        onFx(() -> {
            checkBox(0).setSelected(false);
            checkBox(2).setSelected(false);
            button(0).fire();
        });
        before = opacities();
        Thread.sleep(SETTLE_MILLIS);
        assertArrayEquals(before, opacities());
    }

    @Test
    void playWithTextThatIsNoNumberThrowsAndLeavesTheSquares() throws Exception {
        // An empty field cannot be parsed as a number; fx rethrows the cause, so assertThrows sees
        // the NumberFormatException itself.
        assertThrows(NumberFormatException.class, () -> play(""));
        Thread.sleep(SETTLE_MILLIS);
        assertArrayEquals(new double[] {1, 1, 1}, opacities());
    }

    private void play(String fadeTo) throws Exception {
        onFx(() -> {
            field().setText(fadeTo);
            button(0).fire();
        });
    }

    /** Waits, with a generous bound, until the opacity of every square has fallen below the given one. */
    private void awaitFading(double below) throws Exception {
        // Ten-second bound, so that a fade which never starts fails the test instead of hanging
        // it.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!Arrays.stream(opacities()).allMatch(opacity -> opacity < below)) {
            assertTrue(System.nanoTime() < deadline, "the squares never faded");
            Thread.sleep(20);
        }
    }

    private void assertSquaresFilled(Color colour) throws Exception {
        for (Node square : fx(() -> children(app.root.getCenter()))) {
            assertEquals(colour, ((Rectangle) square).getFill());
        }
    }

    private double[] opacities() throws Exception {
        return fx(() -> children(app.root.getCenter()).stream().mapToDouble(Node::getOpacity).toArray());
    }

    private CheckBox checkBox(int index) {
        return (CheckBox) children(app.root.getTop()).get(index);
    }

    private RadioButton radio(int index) {
        return (RadioButton) children(app.root.getLeft()).get(index);
    }

    private TextField field() {
        // The text field is the second child of the right region.
        return (TextField) children(app.root.getRight()).get(1);
    }

    private Button button(int index) {
        return (Button) children(app.root.getBottom()).get(index);
    }

    private static List<Node> children(Node pane) {
        return ((Pane) pane).getChildren();
    }

    private static void onFx(Runnable action) throws Exception {
        // Executors.callable wraps the action so that it returns null, letting it reuse fx's
        // queue-and-wait logic.
        fx(Executors.callable(action));
    }

    private static <T> T fx(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        try {
            // Blocks the test thread until the FX thread has run the task; a TimeoutException ends
            // the test if it hasn't run within ten seconds.
            return task.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Checked or runtime exceptions thrown on the FX thread are unwrapped so callers see
            // the original type; a cause that is an Error stays wrapped in the ExecutionException.
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }
}
