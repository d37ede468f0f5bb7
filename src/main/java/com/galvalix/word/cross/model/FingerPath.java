/*
 * Records a finger gesture as start and end Points plus an int direction code, all public and set
 * once by the constructor.
 */
package com.galvalix.word.cross.model;

public class FingerPath {
    public  Points start;
    public  Points end;
    public  int direction;


    public FingerPath(Points start, Points end, int direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    // shifts the given point in place by 10 according to the direction code
    private Points modiftpoints(Points input,int direction){

        Points temp=input;
        // Code 1 subtracts 10 from x, 2 adds 10 to x, 3 subtracts 10 from y, 4 adds 10 to y, 5
        // subtracts 10 from both and 6 adds 10 to both; any other code returns the point
        // unchanged.
        if(direction==1){
         temp.x=input.x-10;


        }
        else if(direction==2){

temp.x=input.x+10;

        }
        else if(direction==3){
temp.y=input.y-10;

        }
        else if(direction==4){

temp.y=input.y+10;
        }
        else if(direction==5){
temp.x=input.x-10;
temp.y=input.y-10;

        }
        else if(direction==6){
            temp.x=input.x+10;
            temp.y=input.y+10;

        }




return temp;

    }

}
