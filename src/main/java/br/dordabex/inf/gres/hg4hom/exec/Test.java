/*
 * Prints the mean of thirty size samples and the mean of thirty score samples that are written
 * into the code. The values are added in pairs, one size and then one score, and each list is then
 * reduced with a double stream average.
 */
package br.dordabex.inf.gres.hg4hom.exec;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Test {

    private static final Logger logger = LoggerFactory.getLogger(Test.class);

    public static void main(String[] args) {
        // The two lists grow in step, so the same index in each holds one sample's size and score.
        // Add new samples in pairs to keep that alignment.
        List<Double> listSize = new ArrayList<>();
        List<Double> listScore = new ArrayList<>();
        listSize.add(142.4);
        listScore.add(0.9644486692015208);
        listSize.add(134.9);
        listScore.add(0.9615969581749049);
        listSize.add(133.9);
        listScore.add(0.9659695817490495);
        listSize.add(128.9);
        listScore.add(0.9623574144486693);
        listSize.add(101.3);
        listScore.add(0.9422053231939163);
        listSize.add(94.2);
        listScore.add(0.9406844106463879);
        listSize.add(112.8);
        listScore.add(0.9385931558935361);
        listSize.add(104.8);
        listScore.add(0.9452471482889735);
        listSize.add(112.6);
        listScore.add(0.9450570342205322);
        listSize.add(138.9);
        listScore.add(0.9598859315589353);
        listSize.add(138.2);
        listScore.add(0.9572243346007605);
        listSize.add(117.8);
        listScore.add(0.9427756653992395);
        listSize.add(104.7);
        listScore.add(0.9420152091254753);
        listSize.add(169.8);
        listScore.add(0.9768060836501901);
        listSize.add(148.7);
        listScore.add(0.9655893536121672);
        listSize.add(134.5);
        listScore.add(0.9615969581749049);
        listSize.add(126.6);
        listScore.add(0.9568441064638783);
        listSize.add(158.9);
        listScore.add(0.9737642585551332);
        listSize.add(142.3);
        listScore.add(0.9595057034220533);
        listSize.add(163.0);
        listScore.add(0.9745247148288974);
        listSize.add(81.5);
        listScore.add(0.9167300380228136);
        listSize.add(123.7);
        listScore.add(0.9564638783269961);
        listSize.add(93.1);
        listScore.add(0.9403041825095058);
        listSize.add(144.2);
        listScore.add(0.9631178707224335);
        listSize.add(168.0);
        listScore.add(0.9750950570342205);
        listSize.add(86.4);
        listScore.add(0.9275665399239544);
        listSize.add(103.9);
        listScore.add(0.9448669201520913);
        listSize.add(146.4);
        listScore.add(0.9634980988593156);
        listSize.add(185.1);
        listScore.add(0.979657794676806);
        listSize.add(117.7);
        listScore.add(0.9492395437262358);

        // average() returns an OptionalDouble that is empty for an empty list, and getAsDouble
        // then throws NoSuchElementException, so each list needs at least one add. With the thirty
        // sizes here, the printed value is their sum divided by 30.
        System.out.println("Size: " + listSize.stream().mapToDouble(value -> value).average().getAsDouble());
        // The scores are averaged apart from the sizes, and neither line uses the pairing set up
        // above, so the lists must be non-empty but need not be equal in length.
        System.out.println("Score: " + listScore.stream().mapToDouble(value -> value).average().getAsDouble());
    }

}
