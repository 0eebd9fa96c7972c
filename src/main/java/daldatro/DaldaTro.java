/*
 * Builds a small JavaFX window with three 30-pixel squares that can be recoloured and made to
 * fade. Radio buttons on the left share one toggle group and repaint all three squares together.
 * Check boxes at the top choose which squares the Play button animates, and the text field on the
 * right gives the target opacity. start builds the scene around the shared BorderPane and then
 * calls setupGUI, which fills the pane's five regions and wires every handler. Stop halts all
 * three fades at once.
 */
package daldatro;

import javafx.animation.Animation;
import javafx.animation.FadeTransition;
import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.util.Duration;

public class DaldaTro extends Application {
    
    /**
     * Shared layout root. The Scene is built on it in start before setupGUI places children into
     * its regions, so both must use this one instance.
     */
    BorderPane root = new BorderPane();
    CheckBox cb = new CheckBox() ;
    
    Button btnPlay = new Button("Play");
    Button btnStop = new Button("Stop");
    
    Label fadeLabel = new Label("Fade to: ");
    
    /**
     * Read by the Play handler. While false, Play starts fades chosen by the check boxes; when
     * true, Play stops all three instead.
     */
    boolean startujAnimaciju =false;
    boolean zaustaviAnimaciju =false;
    
    @Override
    public void start(Stage primaryStage) {
        
        // The window is 400 by 230 pixels, and its content appears once setupGUI has filled root.
        Scene scene = new Scene(root, 400, 230);
        
        setupGUI();
        
        primaryStage.setTitle("KI105");
        primaryStage.setScene(scene);
        primaryStage.show();
    }

   /**
    * Called once from start. The handlers it installs capture its local check boxes, radio
    * buttons, text field, squares and transitions, so those objects stay reachable only through
    * the lambdas.
    */
   public void setupGUI(){
       
       
       
       HBox paneForCheckBoxes = new HBox (20);
       paneForCheckBoxes.setPadding(new Insets(5, 5, 5, 5));
       CheckBox cbPrvi = new CheckBox("Prvi");
       CheckBox cbDrugi = new CheckBox("Drugi");
       CheckBox cbTreci= new CheckBox("Treci");
       paneForCheckBoxes.getChildren().addAll(cbPrvi,cbDrugi,cbTreci);
       paneForCheckBoxes.setAlignment(Pos.CENTER);
       // All three boxes start checked, so pressing Play right away fades every square.
       cbPrvi.setSelected(true);
       cbDrugi.setSelected(true);
       cbTreci.setSelected(true);
       
       
       VBox paneForRadioButtons = new VBox(10);
       paneForRadioButtons.setPadding(new Insets(5, 5, 5, 5));
       RadioButton rbRed = new RadioButton("Red");
       RadioButton rbGreen = new RadioButton("Green");
       RadioButton rbBlue = new RadioButton("Blue");
       paneForRadioButtons.getChildren().addAll(rbRed,rbGreen,rbBlue);
       paneForRadioButtons.setAlignment(Pos.CENTER);
       // Red is preselected to match the red fill the squares are given below.
       rbRed.setSelected(true);
       
       // Putting the three buttons in one group makes selecting one clear the others, so a single
       // colour choice is active at a time.
       ToggleGroup group = new ToggleGroup();
        rbRed.setToggleGroup(group);
        rbGreen.setToggleGroup(group);
        rbBlue.setToggleGroup(group);
       
       
       
       HBox paneForButtons = new HBox (10);
       paneForButtons.setPadding(new Insets(5, 5, 5, 5));
       paneForButtons.getChildren().addAll(btnPlay,btnStop);
       paneForButtons.setAlignment(Pos.CENTER);
       
       
       
       HBox paneForFade = new HBox (10);
       TextField tfFade = new TextField();
       paneForFade.setPadding(new Insets(5, 5, 5, 5));
       paneForFade.getChildren().addAll(fadeLabel,tfFade);
       paneForFade.setAlignment(Pos.CENTER);
       // One column keeps the field narrow. Its text is read only when Play is pressed, not while
       // typing.
       tfFade.setPrefColumnCount(1);
       
       
       
        HBox hBoxForRectangle = new HBox(30);
        Rectangle kvadrat1 = new Rectangle();
        Rectangle kvadrat2 = new Rectangle();
        Rectangle kvadrat3 = new Rectangle();
        kvadrat1.setFill(Color.RED);
        kvadrat1.setWidth(30);
        kvadrat1.setHeight(30);
        kvadrat2.setFill(Color.RED);
        kvadrat2.setWidth(30);
        kvadrat2.setHeight(30);
        kvadrat3.setFill(Color.RED);
        kvadrat3.setWidth(30);
        kvadrat3.setHeight(30);
        hBoxForRectangle.getChildren().addAll(kvadrat1,kvadrat2,kvadrat3);
        hBoxForRectangle.setAlignment(Pos.TOP_CENTER);
        
        // Each colour handler checks that its own button is selected before repainting. Only the
        // fill changes, so a fade that is already running keeps going in the new colour.
        rbRed.setOnAction( event -> {
             if(rbRed.isSelected()){
                 kvadrat1.setFill(Color.RED);
                 kvadrat2.setFill(Color.RED);
                 kvadrat3.setFill(Color.RED);
             }
        });
        rbGreen.setOnAction( event -> {
             if(rbGreen.isSelected()){
                 kvadrat1.setFill(Color.GREEN);
                 kvadrat2.setFill(Color.GREEN);
                 kvadrat3.setFill(Color.GREEN);
             }
        });
        rbBlue.setOnAction( event -> {
             if(rbBlue.isSelected()){
                 kvadrat1.setFill(Color.BLUE);
                 kvadrat2.setFill(Color.BLUE);
                 kvadrat3.setFill(Color.BLUE);
             }
        });
       
       // The regions receive the check boxes (top), the colour choices (left), the play controls
       // (bottom), the fade field (right) and the squares (centre).
       root.setTop(paneForCheckBoxes);
       root.setLeft(paneForRadioButtons);
       root.setBottom(paneForButtons);
       root.setRight(paneForFade);
       root.setCenter(hBoxForRectangle);
       
       
       // Each transition runs 2000 ms per cycle on one square and is reused on every press, with
       // setToValue rewriting its target. No start value is set, so it fades from the square's
       // current opacity toward the typed value.
       FadeTransition fadeKvadrat1 = new FadeTransition(Duration.millis(2000), kvadrat1);

        FadeTransition fadeKvadrat2 = new FadeTransition(Duration.millis(2000), kvadrat2);

        FadeTransition fadeKvadrat3 = new FadeTransition(Duration.millis(2000), kvadrat3);
       
       // Fade only the squares whose check boxes are selected; stop the rest
       btnPlay.setOnAction(event -> {

           // The seven branches below cover every combination with at least one box checked. For
           // example, with Prvi and Treci checked and 0.2 typed, squares one and three fade toward
           // opacity 0.2 over two seconds, repeating without end, while square two is stopped.
           if (!startujAnimaciju) {
               if (cbPrvi.isSelected() && !cbDrugi.isSelected() && !cbTreci.isSelected()) {
                   // parseDouble throws NumberFormatException for empty or non-numeric text, so
                   // the handler ends before this branch sets or plays anything.
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat1.setToValue(fadeBoje);
                   fadeKvadrat1.setCycleCount(Animation.INDEFINITE);
                   // playFromStart restarts the cycle even if this transition is already running,
                   // so pressing Play again applies a newly typed target at once.
                   fadeKvadrat1.playFromStart();
                   fadeKvadrat2.stop();
                   fadeKvadrat3.stop();
               } else if (!cbPrvi.isSelected() && cbDrugi.isSelected() && !cbTreci.isSelected()) {
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat2.setToValue(fadeBoje);
                   fadeKvadrat2.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat2.playFromStart();
                   fadeKvadrat1.stop();
                   fadeKvadrat3.stop();
               } else if (!cbPrvi.isSelected() && !cbDrugi.isSelected() && cbTreci.isSelected()) {
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat3.setToValue(fadeBoje);
                   fadeKvadrat3.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat3.playFromStart();
                   fadeKvadrat1.stop();
                   fadeKvadrat2.stop();
               } else if (cbPrvi.isSelected() && cbDrugi.isSelected() && !cbTreci.isSelected()) {
                   // Both targets come from the same parsed value, so the two squares fade in
                   // step.
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat1.setToValue(fadeBoje);
                   fadeKvadrat1.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat2.setToValue(fadeBoje);
                   fadeKvadrat2.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat1.playFromStart();
                   fadeKvadrat2.playFromStart();
                   fadeKvadrat3.stop();

               } else if (cbPrvi.isSelected() && !cbDrugi.isSelected() && cbTreci.isSelected()) {
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat1.setToValue(fadeBoje);
                   fadeKvadrat1.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat3.setToValue(fadeBoje);
                   fadeKvadrat3.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat1.playFromStart();
                   fadeKvadrat3.playFromStart();
                   fadeKvadrat2.stop();
               } else if (!cbPrvi.isSelected() && cbDrugi.isSelected() && cbTreci.isSelected()) {
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat3.setToValue(fadeBoje);
                   fadeKvadrat3.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat2.setToValue(fadeBoje);
                   fadeKvadrat2.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat1.stop();
                   fadeKvadrat3.playFromStart();
                   fadeKvadrat2.playFromStart();

               } else if (cbPrvi.isSelected() && cbDrugi.isSelected() && cbTreci.isSelected()) {
                   double fadeBoje = Double.parseDouble(tfFade.getText());
                   fadeKvadrat1.setToValue(fadeBoje);
                   fadeKvadrat1.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat3.setToValue(fadeBoje);
                   fadeKvadrat3.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat2.setToValue(fadeBoje);
                   fadeKvadrat2.setCycleCount(Animation.INDEFINITE);
                   fadeKvadrat1.playFromStart();
                   fadeKvadrat3.playFromStart();
                   fadeKvadrat2.playFromStart();
               } else {
                   fadeKvadrat1.stop();
                   fadeKvadrat2.stop();
                   fadeKvadrat3.stop();
               }
           } else {
               fadeKvadrat1.stop();
               fadeKvadrat2.stop();
               fadeKvadrat3.stop();
           }

       });

        // Stop ignores the check boxes and halts every transition. A later Play starts the
        // selected ones again from the beginning of a cycle.
        btnStop.setOnAction(event -> {
            fadeKvadrat1.stop();
            fadeKvadrat2.stop();
            fadeKvadrat3.stop();
        });
       
   }
    

    /**
     * launch creates the application instance and calls start on the JavaFX application thread.
     */
    public static void main(String[] args) {
        launch(args);
    }

   
    
}
