/*
 * Turns the four control values of a cubic Bézier into power-basis coefficients, then evaluates
 * the curve at a parameter and rounds the result to an int.
 */
package app.diagram.figures;

class CubicCurve {
   double cubicCoeff;

   double quadraticCoeff;

   double linearCoeff;

   double constantCoeff;

   public CubicCurve(int start, int mid1, int mid2, int end) {
      this.constantCoeff = start;
      this.linearCoeff = 3 * (mid1 - start);
      this.quadraticCoeff = 3 * (mid2 - mid1) - this.linearCoeff;
      this.cubicCoeff = end - start - this.linearCoeff - this.quadraticCoeff;
   }

   /**
    * Adds 0.5 before truncating. For start 0, mid1 10, mid2 20, end 30 the curve reduces to 30t,
    * so t=0.5 gives 15.5, which truncates to 15.
    */
   public int evaluate(double t) {
      return (int) (this.cubicCoeff * t * t * t
            + this.quadraticCoeff * t * t + this.linearCoeff * t + this.constantCoeff + 0.5D);
   }
}
