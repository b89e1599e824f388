package com.belvelor.phonepe.benchmark;

/** One benchmark's result, kept in HalData. */
public class BenchmarkData {
    private String name;
    private float score;
    private long speed;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public long getSpeed() { return speed; }
    public void setSpeed(long speed) { this.speed = speed; }
}
