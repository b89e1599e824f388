/*
 * Holds one test's name, score and speed; the benchmarks here set speed to the raw count of work
 * units and score to a scaled count.
 */
package com.belvelor.phonepe.benchmark;

/** One benchmark's result, kept in HalData. */
public class BenchmarkData {
    private String name;
    private float score;
    private float speed;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
}
