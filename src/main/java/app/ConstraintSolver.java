/*
 * Static helpers that turn widget sizes, margins and chain styles into constraints on solver
 * variables. checkMatchParent pins MATCH_PARENT widgets to the parent's edges with equalities in a
 * LinearSystem. measureConstraints links a widget's edge variables to one another by width or
 * height, with strengths chosen by which edges have targets. applyChain walks a chain of
 * reciprocally linked widgets and places each member at a computed position when both chain ends
 * have type 1 targets; it returns false when it cannot. linkToParent gives a widget's start and
 * end variables fixed offsets, producing the type 1 links that applyChain checks for.
 */
package app;

public class ConstraintSolver {
  static boolean[] flags = new boolean[3];

  /**
   * Fixes the position of a MATCH_PARENT widget directly in the system
   * when its parent is not WRAP_CONTENT in that orientation.
   *
   * @param container    the parent of the widget
   * @param system       the linear system receiving the equalities
   * @param layoutWidget the widget to check
   */
  static void checkMatchParent(ConstraintWidgetContainer container, LinearSystem system,
                               ConstraintWidget layoutWidget) {
    // Horizontal edges are pinned only when the parent's width isn't WRAP_CONTENT and the widget
    // is MATCH_PARENT. A 400-wide parent with margins 16 and 24 gives left 16 and right 376.
    if (container.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
        && layoutWidget.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      int left = layoutWidget.left.margin;
      int right = container.getWidth() - layoutWidget.right.margin;
      layoutWidget.left.variable = system.createObjectVariable(layoutWidget.left);
      layoutWidget.right.variable = system.createObjectVariable(layoutWidget.right);
      // These equalities fix each edge to a constant in the system, unlike measureConstraints,
      // which links edges to each other.
      system.addEquality(layoutWidget.left.variable, left);
      system.addEquality(layoutWidget.right.variable, right);
      layoutWidget.horizontalResolution = 2;
      layoutWidget.setHorizontalDimension(left, right);
    }
    // The same rule applies vertically, using the parent's height and the top and bottom margins.
    if (container.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
        && layoutWidget.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      int top = layoutWidget.top.margin;
      int bottom = container.getHeight() - layoutWidget.bottom.margin;
      layoutWidget.top.variable = system.createObjectVariable(layoutWidget.top);
      layoutWidget.bottom.variable = system.createObjectVariable(layoutWidget.bottom);
      system.addEquality(layoutWidget.top.variable, top);
      system.addEquality(layoutWidget.bottom.variable, bottom);
      // The baseline equality sits baselineDistance below top, so top 10 and distance 20 give 30.
      // It is added when that distance is positive or visibility is 8.
      if (layoutWidget.baselineDistance > 0 || layoutWidget.getVisibility() == 8) {
        layoutWidget.baseline.variable = system.createObjectVariable(layoutWidget.baseline);
        system.addEquality(layoutWidget.baseline.variable, layoutWidget.baselineDistance + top);
      }
      layoutWidget.verticalResolution = 2;
      layoutWidget.setVerticalDimension(top, bottom);
    }
  }

  /**
   * Sets up the solver variables of a widget whose size can be resolved directly.
   *
   * @param layoutPass   flags of the pass; bit 8 makes the system dimensions be used
   * @param layoutWidget the widget to update
   */
  static void measureConstraints(int layoutPass,
                                 ConstraintWidget layoutWidget) {
    layoutWidget.resetSolverVariables();

    SolverVariable left = layoutWidget.left.getSolverVariable();
    SolverVariable top = layoutWidget.top.getSolverVariable();
    SolverVariable right = layoutWidget.right.getSolverVariable();
    SolverVariable bottom = layoutWidget.bottom.getSolverVariable();

    // This is bit 8 of layoutPass: 12 (binary 1100) sets it and 4 does not. When it is set, the
    // system width or height object is passed instead of the integer size, and the vertical half
    // reads this same flag.
    boolean horizontalUseSystemNumber = (layoutPass & 8) == 8;

    // True only if the widget is MATCH_CONSTRAINT horizontally and canMatchConstraint accepts it.
    boolean horizontalMatchConstraint = (layoutWidget.dimensionBehaviours[0]
        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) && canMatchConstraint(layoutWidget, 0);

    // The horizontal axis is left alone if either edge variable has state 4.
    if ((left.state != 4) && (right.state != 4)) {
      // FIXED widgets, and eligible MATCH_CONSTRAINT widgets with visibility 8, take the
      // fixed-size branches, chosen by which of left and right have targets.
      if (layoutWidget.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.FIXED
          || (horizontalMatchConstraint && layoutWidget.getVisibility() == 8)) {
          // With no targets, or only a left target, right follows left at the widget's width, with
          // strength 1 on both.
          if (layoutWidget.left.target == null && layoutWidget.right.target == null) {
              left.setStrength(1);
              right.setStrength(1);

              if (horizontalUseSystemNumber) {
                right.connect(left, 1, layoutWidget.getSystemWidth());
              } else {
                right.connect(left, layoutWidget.getWidth());
              }

          } else if (layoutWidget.left.target != null && layoutWidget.right.target == null) {
              left.setStrength(1);
              right.setStrength(1);

              if (horizontalUseSystemNumber) {
                right.connect(left, 1, layoutWidget.getSystemWidth());
              } else {
                right.connect(left, layoutWidget.getWidth());
              }

          } else if (layoutWidget.left.target == null && layoutWidget.right.target != null) {
              // With only a right target, left is connected to right at minus the width.
              left.setStrength(1);
              right.setStrength(1);

              left.connect(right, -layoutWidget.getWidth());
              if (horizontalUseSystemNumber) {
                  left.connect(right, -1, layoutWidget.getSystemWidth());
              } else {
                left.connect(right, -1 * layoutWidget.getWidth());
              }

          } else if (layoutWidget.left.target != null && layoutWidget.right.target != null) {
              // Targets on both sides raise strength to 2 and link each edge relative to the
              // other, one offset by minus the size and one by plus. With the system-size flag,
              // both edges are also registered as dependents of the system width.
              left.setStrength(2);
              right.setStrength(2);

              boolean useNumber = horizontalUseSystemNumber;
              if (useNumber) {
                layoutWidget.getSystemWidth().addDependent(left);
                layoutWidget.getSystemWidth().addDependent(right);
                left.connectRelative(right, -1, layoutWidget.getSystemWidth());
                right.connectRelative(left, 1, layoutWidget.getSystemWidth());
              } else {
                left.connectRelative(right, -1 * layoutWidget.getWidth());
                right.connectRelative(left, layoutWidget.getWidth());
              }
          }
      } else if (horizontalMatchConstraint) {
          // Eligible MATCH_CONSTRAINT widgets use their current width, with the same per-target
          // cases as the fixed branch.
          int width = layoutWidget.getWidth();
          left.setStrength(1);
          right.setStrength(1);

          if (layoutWidget.left.target == null && layoutWidget.right.target == null) {
            if (horizontalUseSystemNumber) {
                right.connect(left, 1, layoutWidget.getSystemWidth());
            } else {
              right.connect(left, width);
            }
          } else if (layoutWidget.left.target != null && layoutWidget.right.target == null) {
            if (horizontalUseSystemNumber) {
                right.connect(left, 1, layoutWidget.getSystemWidth());
            } else {
              right.connect(left, width);
            }
          } else if (layoutWidget.left.target == null && layoutWidget.right.target != null) {
            if (horizontalUseSystemNumber) {
              left.connect(right, -1, layoutWidget.getSystemWidth());
            } else {
              left.connect(right, -width);
            }
          } else if (layoutWidget.left.target != null && layoutWidget.right.target != null) {
            if (horizontalUseSystemNumber) {
               layoutWidget.getSystemWidth().addDependent(left);
               layoutWidget.getSystemWidth().addDependent(right);
            }
            // With both targets and bias 0, both edges get strength 3 and zero relative offsets.
            if (layoutWidget.bias == 0.0f) {
              left.setStrength(3);
              right.setStrength(3);
              left.connectRelative(right, 0.0f);
              right.connectRelative(left, 0.0f);
            } else {
              left.setStrength(2);
              right.setStrength(2);
              left.connectRelative(right, -1 * width);
              right.connectRelative(left, width);
              layoutWidget.setSystemWidth(width);
            }
          }
      }
    }

    // The vertical pass mirrors the horizontal one with top, bottom and height, and adds baseline
    // links.
    boolean verticalMatchConstraint = (layoutWidget.dimensionBehaviours[1]
        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) && canMatchConstraint(layoutWidget, 1);

    if ((top.state != 4) && (bottom.state != 4)) {
      if (layoutWidget.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.FIXED
          || (verticalMatchConstraint && layoutWidget.getVisibility() == 8)) {
          if (layoutWidget.top.target == null && layoutWidget.bottom.target == null) {
              top.setStrength(1);
              bottom.setStrength(1);

              boolean useNumber = horizontalUseSystemNumber;
              if (useNumber) {
                bottom.connect(top, 1, layoutWidget.getSystemHeight());
              } else {
                bottom.connect(top, layoutWidget.getHeight());
              }

              // With a baseline target and free top and bottom, top is tied to the baseline
              // variable at minus baselineDistance, and the baseline gets strength 1.
              if (layoutWidget.baseline.target != null) {
                  layoutWidget.baseline.getSolverVariable().setStrength(1);
                  top.connect(1, layoutWidget.baseline.getSolverVariable(), -layoutWidget.baselineDistance);
              }
          } else if (layoutWidget.top.target != null && layoutWidget.bottom.target == null) {
              top.setStrength(1);
              bottom.setStrength(1);

              boolean use_number = horizontalUseSystemNumber;
              if (use_number) {
                bottom.connect(top, 1, layoutWidget.getSystemHeight());
              } else {
                bottom.connect(top, layoutWidget.getHeight());
              }

              // When baselineDistance is positive, the baseline variable is connected to top at
              // that distance. The same step follows in each of the other targeted cases.
              if (layoutWidget.baselineDistance > 0) {
                  layoutWidget.baseline.getSolverVariable().connect(1, top, layoutWidget.baselineDistance);
              }
          } else if (layoutWidget.top.target == null && layoutWidget.bottom.target != null) {
              top.setStrength(1);
              bottom.setStrength(1);

              boolean use_number = horizontalUseSystemNumber;
              if (use_number) {
                top.connect(bottom, -1, layoutWidget.getSystemHeight());
              } else {
                top.connect(bottom, -1 * layoutWidget.getHeight());
              }

              if (layoutWidget.baselineDistance > 0) {
                  layoutWidget.baseline.getSolverVariable().connect(1, top, layoutWidget.baselineDistance);
              }
          } else if (layoutWidget.top.target != null && layoutWidget.bottom.target != null) {
              top.setStrength(2);
              bottom.setStrength(2);

              boolean useNumber = horizontalUseSystemNumber;
              if (useNumber) {
                top.connectRelative(bottom, -1, layoutWidget.getSystemHeight());
                bottom.connectRelative(top, 1, layoutWidget.getSystemHeight());
                layoutWidget.getSystemHeight().addDependent(top);
                layoutWidget.getSystemHeight().addDependent(bottom);
              } else {
                top.connectRelative(bottom, -1 * layoutWidget.getHeight());
                bottom.connectRelative(top, layoutWidget.getHeight());
              }

              if (layoutWidget.baselineDistance > 0) {
                  layoutWidget.baseline.getSolverVariable().connect(1, top, layoutWidget.baselineDistance);
              }
          }
      } else if (verticalMatchConstraint) {
          // Match-constraint height follows the horizontal pattern, adding the baseline link only
          // in the two-target case with nonzero bias.
          int height = layoutWidget.getHeight();
          top.setStrength(1);
          bottom.setStrength(1);

          if (layoutWidget.top.target == null && layoutWidget.bottom.target == null) {
            if (horizontalUseSystemNumber) {
                bottom.connect(top, 1, layoutWidget.getSystemHeight());
            } else {
              bottom.connect(top, height);
            }
          } else if (layoutWidget.top.target != null && layoutWidget.bottom.target == null) {
            if (horizontalUseSystemNumber) {
                bottom.connect(top, 1, layoutWidget.getSystemHeight());
            } else {
              bottom.connect(top, height);
            }
          } else if (layoutWidget.top.target == null && layoutWidget.bottom.target != null) {
            if (horizontalUseSystemNumber) {
              top.connect(bottom, -1, layoutWidget.getSystemHeight());
            } else {
              top.connect(bottom, -height);
            }
          } else if (layoutWidget.top.target != null && layoutWidget.bottom.target != null) {
            if (horizontalUseSystemNumber) {
                layoutWidget.getSystemHeight().addDependent(top);
                layoutWidget.getSystemHeight().addDependent(bottom);
            }

            if (layoutWidget.bias == 0.0f) {
              top.setStrength(3);
              bottom.setStrength(3);
              top.connectRelative(bottom, 0.0f);
              bottom.connectRelative(top, 0.0f);
            } else {
              top.setStrength(2);
              bottom.setStrength(2);
              top.connectRelative(bottom, -1 * height);
              bottom.connectRelative(top, height);
              layoutWidget.setSystemHeight(height);

              if (layoutWidget.baselineDistance > 0) {
                  layoutWidget.baseline.getSolverVariable().connect(1, top, layoutWidget.baselineDistance);
              }
            }
          }
      }
    }
  }

  /**
   * Accepts a widget for direct sizing only if it is MATCH_CONSTRAINT on that axis, has bias 0,
   * has default match mode 0, and has min and max both 0. A maxWidth of 200 makes it return false
   * for orientation 0.
   */
  private static boolean canMatchConstraint(ConstraintWidget layoutWidget, int orientation) {
    if (layoutWidget.dimensionBehaviours[orientation]
      != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
      return false;
    }
    if (layoutWidget.bias != 0) {

      int orientation2 = orientation != 0 ? 0 : 1;
      if (layoutWidget.dimensionBehaviours[orientation2] ==
        ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        return false;
      }
      return false;
    }

    if (orientation == 0) {
      if (layoutWidget.matchDefaultWidth != 0) {
        return false;
      }
      if (layoutWidget.minWidth != 0 || layoutWidget.maxWidth != 0) {
        return false;
      }
    } else {
      if (layoutWidget.matchDefaultHeight != 0) {
        return false;
      }
      if (layoutWidget.minHeight != 0 || layoutWidget.maxHeight != 0) {
        return false;
      }
    }

    return true;
  }

  /**
   * Helper to apply the constraints on a chain.
   *
   * @param container   the container holding the chain
   * @param system      The linear system that will apply the constraint
   * @param orientation The orientation of the chain (0 horizontal, 1 vertical)
   * @param offset      index of the start anchor of the chain's orientation
   * @param chainInfo   the chain to apply
   * @return false if the chain can't be resolved here
   */
  static boolean applyChain(ConstraintWidgetContainer container, LinearSystem system,
                            int orientation, int offset, ChainInfo chainInfo) {
    ConstraintWidget first = chainInfo.first;
    ConstraintWidget last = chainInfo.last;
    ConstraintWidget firstVisibleWidget = chainInfo.firstVisible;
    ConstraintWidget lastVisibleWidget = chainInfo.lastVisible;
    ConstraintWidget head = chainInfo.head;
    float totalWeight = chainInfo.totalWeight;
    ConstraintWidget firstMatchConstraintsWidget = chainInfo.firstMatch;
    ConstraintWidget lastMatchConstraintsWidget = chainInfo.lastMatch;
    boolean isWrapContent = container.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    boolean chainFromLeft = false;
    boolean chainFromRight = false;
    boolean chainCentered = false;
    // The head's style picks the distribution: 0 for chainFromLeft, 1 for chainFromRight, 2 for
    // chainCentered. Any other value sets none of them.
    if (orientation == 0) {
      chainFromLeft = head.horizontalChainStyle == 0;
      chainFromRight = head.horizontalChainStyle == 1;
      chainCentered = head.horizontalChainStyle == 2;
    } else {
      chainFromLeft = head.verticalChainStyle == 0;
      chainFromRight = head.verticalChainStyle == 1;
      chainCentered = head.verticalChainStyle == 2;
    }

    ConstraintWidget widget = first;
    boolean done = false;
    int numMatchConstraintWidgets = 0;
    int numVisibleWidgets = 0;
    float totalSize = 0;
    float totalMargins = 0;
    // Walks from first as long as each end anchor's target widget points its start anchor back at
    // the current widget. For visible widgets, totalSize adds sizes and inner margins, skipping
    // the first visible start margin and the last visible end margin. totalMargins adds every
    // margin. Widths 100 and 50 with all margins 8 give totalSize 166 and totalMargins 32.
    while (!done) {
      if (widget.getVisibility() != 8) {
        numVisibleWidgets++;
        if (orientation == 0) {
          totalSize += widget.getWidth();
        } else {
          totalSize += widget.getHeight();
        }

        if (widget != firstVisibleWidget) {
          totalSize += widget.anchors[offset].getMargin();
        }
        if (widget != lastVisibleWidget) {
          totalSize += widget.anchors[offset + 1].getMargin();
        }
        totalMargins = totalMargins + widget.anchors[offset].getMargin() +
          widget.anchors[offset + 1].getMargin();
      }
      // let's see if the width is fixed or not...
      ConstraintAnchor begin = widget.anchors[offset];
      if (widget.getVisibility() != 8) {
        // A visible MATCH_CONSTRAINT member that fails the same criteria as canMatchConstraint
        // aborts the chain with false.
        if (widget.dimensionBehaviours[orientation] ==
          ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          numMatchConstraintWidgets++;
          if (orientation == 0) {
            if (widget.matchDefaultWidth != 0) {
              return false; // abort...
            }
            if (widget.minWidth != 0 || widget.maxWidth != 0) {
              return false; // abort...
            }
          } else {
            if (widget.matchDefaultHeight != 0) {
              return false; // abort...
            }
            if (widget.minHeight != 0 || widget.maxHeight != 0) {
              return false; // abort...
            }
          }
          if (widget.bias != 0) {
            return false; // abort...
          }
        }
      }
      ConstraintAnchor end = widget.anchors[offset + 1].target;
      if (end != null) {
        // we have some constraints, let's see if it's on the right widget
        ConstraintWidget targetWidget = end.owner;
        // A one-way link ends the walk, so widget is then the last reciprocally linked member.
        if (targetWidget.anchors[offset].target == null
          || targetWidget.anchors[offset].target.owner != widget) {
          targetWidget = null;
        }
        if (targetWidget != null) {
          widget = targetWidget;
        } else {
          done = true;
        }
      } else {
        done = true;
      }
    }


    // The start variable of first and the end variable of last come from chainInfo's ends, not
    // from where the walk stopped.
    SolverVariable begin = first.anchors[offset].getSolverVariable();
    SolverVariable end = last.anchors[offset + 1].getSolverVariable();

    // Abort if we have an unconnected chain
    if (begin.target == null || end.target == null) {
      return false;
    }
    // Both chain-end variables need type 1 targets, as linkToParent produces. Their values become
    // beginPosition and endPosition.
    if (begin.target.type != 1
      || end.target.type != 1) {
      return false;
    }

    // can't account for match constraints mixed with other widgets
    if (numMatchConstraintWidgets > 0 && numMatchConstraintWidgets != numVisibleWidgets) {
      return false;
    }

    // The outer margins of the first and last visible widgets, which are subtracted from the free
    // space in the centered and spread modes.
    float extraForVisibility = 0;
    if (chainCentered || chainFromLeft || chainFromRight) {
      if (firstVisibleWidget != null) {
        extraForVisibility +=
          firstVisibleWidget.anchors[offset].getMargin();
      }
      if (lastVisibleWidget != null) {
        extraForVisibility +=
          lastVisibleWidget.anchors[offset + 1].getMargin();
      }
    }

    float beginPosition = begin.target.value;
    float endPosition = end.target.value;

    // Free space along the chain, whichever end comes first: targets 0 and 400 with totalSize 166
    // leave 234.
    float distance = beginPosition < endPosition ?
      (endPosition - beginPosition - totalSize) : (beginPosition - endPosition - totalSize);

    // all visible widgets of the chain are match_constraints
    if (numMatchConstraintWidgets > 0 && numMatchConstraintWidgets == numVisibleWidgets) {
      // widget here is the member where the walk stopped. A WRAP_CONTENT parent on this axis
      // aborts.
      if (widget.getParent() != null
        && widget.getParent().dimensionBehaviours[orientation]
        == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
        return false;
      }
      // space left for the widgets once the margins are taken out
      float extraSpace = distance + totalSize - totalMargins;
      // extraSpace is the span minus every margin, 400 - 32 = 368 in the example. Without weights,
      // each of 2 widgets gets 184. With weights 1 and 3, they get 92 and 276. A weight of -1
      // gives 0, as does visibility 8.
      widget = first;
      while (widget != null) {
        // Metrics counters are updated per visited member only when LinearSystem.metrics is set.
        if (LinearSystem.metrics != null) {
          LinearSystem.metrics.pending--;
          LinearSystem.metrics.computed++;
          LinearSystem.metrics.iterations++;
        }
        ConstraintWidget next = widget.nextChainMember;
        // A member without a successor is positioned only if it is last.
        if (next != null || widget == last) {
          float size = extraSpace / numMatchConstraintWidgets; // not counting the margins here
          if (totalWeight > 0) {
            if (widget.chainWeights[orientation] == -1) {
              size = 0;
            } else {
              size = (widget.chainWeights[orientation] * extraSpace) / totalWeight;
            }
          }
          if (widget.getVisibility() == 8) {
            size = 0;
          }

          // Positions are constants against begin.reference. Each next start is the previous end
          // plus its end margin, then plus its own start margin.
          float begin_x = beginPosition + widget.anchors[offset].getMargin();
          widget.anchors[offset].getSolverVariable()
            .connect(begin.reference, begin_x);

          float end_x = begin_x + size;
          widget.anchors[offset + 1].getSolverVariable()
            .connect(begin.reference, end_x);

          // addToSystem is called on both edges right after their positions are set, for every
          // placed member.
          widget.anchors[offset].getSolverVariable().addToSystem(system);
          widget.anchors[offset + 1].getSolverVariable().addToSystem(system);

          beginPosition = end_x + widget.anchors[offset + 1].getMargin();
        }
        widget = next;
      }
      return true; // we are done with this chain
    }

    // Negative free space, meaning a chain longer than its span, forces centered placement
    // whatever the style.
    if (distance < 0) {
      chainCentered = true;
      chainFromLeft = false;
      chainFromRight = false;
    }

    if (chainCentered) {
      distance -= extraForVisibility;
      // The leftover space is split by the first widget's bias. 234 - 16 = 218 with bias 0.5 puts
      // offsetPosition 109 past beginPosition, and the first widget starts after its own start
      // margin.
      float offsetPosition = beginPosition + (distance * first.getBias(orientation));
      widget = first;
      // Centered placement keeps each size and packs members one after another from that offset,
      // with only their margins between them.
      while (widget != null) {
        if (LinearSystem.metrics != null) {
          LinearSystem.metrics.pending--;
          LinearSystem.metrics.computed++;
          LinearSystem.metrics.iterations++;
        }
        ConstraintWidget next = widget.nextChainMember;
        if (next != null || widget == last) {
          float size = 0.0f;
          if (orientation == 0) {
            size = widget.getWidth();
          } else {
            size = widget.getHeight();
          }
          float begin_x = offsetPosition + widget.anchors[offset].getMargin();
          widget.anchors[offset].getSolverVariable()
            .connect(begin.reference, begin_x);
          float end_x = begin_x + size;
          widget.anchors[offset + 1].getSolverVariable()
            .connect(begin.reference, end_x);

          widget.anchors[offset].getSolverVariable().addToSystem(system);
          widget.anchors[offset + 1].getSolverVariable().addToSystem(system);

          offsetPosition = end_x + widget.anchors[offset + 1].getMargin();
        }
        widget = next;
      }
    } else if (chainFromLeft || chainFromRight) {
      if (chainFromLeft) {
        distance -= extraForVisibility;
      } else if (chainFromRight) {
        distance -= extraForVisibility;
      }
      // chainFromLeft splits distance into n+1 gaps, and chainFromRight into n-1 gaps, or 2 with
      // one visible widget. 218 with 2 widgets gives about 72.67 or 218.
      float gap = distance / (float) (numVisibleWidgets + 1);
      if (chainFromRight) {
        if (numVisibleWidgets > 1) {
          gap = distance / (float) (numVisibleWidgets - 1);
        } else {
          gap = distance / (float) 2;
        }
      }
      // A visible first widget starts one gap in. chainFromRight with several visible widgets
      // restarts at beginPosition plus the first visible start margin, and chainFromLeft adds that
      // margin on top of the gap.
      float offsetPosition = beginPosition;
      if ((first.getVisibility() != 8)) {
        offsetPosition += gap;
      }
      if (chainFromRight) {
        if (numVisibleWidgets > 1) {
          offsetPosition = firstVisibleWidget.anchors[offset].getMargin() + beginPosition;
        }
      }
      if (chainFromLeft) {
        if (firstVisibleWidget != null) {
          offsetPosition += firstVisibleWidget.anchors[offset].getMargin();
        }
      }
      widget = first;
      while (widget != null) {
        if (LinearSystem.metrics != null) {
          LinearSystem.metrics.pending--;
          LinearSystem.metrics.computed++;
          LinearSystem.metrics.iterations++;
        }
        ConstraintWidget next = widget.nextChainMember;
        if (next != null || widget == last) {
          float size = 0.0f;
          if (orientation == 0) {
            size = widget.getWidth();
          } else {
            size = widget.getHeight();
          }
          // The first visible widget's start margin is already counted in offsetPosition.
          if (widget != firstVisibleWidget) {
            offsetPosition += (float) widget.anchors[offset].getMargin();
          }
          float begin_x = offsetPosition;
          widget.anchors[offset].getSolverVariable()
            .connect(begin.reference, begin_x);
          float end_x = begin_x + size;
          widget.anchors[offset + 1].getSolverVariable()
            .connect(begin.reference, end_x);

          widget.anchors[offset].getSolverVariable().addToSystem(system);
          widget.anchors[offset + 1].getSolverVariable().addToSystem(system);

          offsetPosition += size + (float) widget.anchors[offset + 1].getMargin();
          // The gap goes after a member only when the next one has visibility other than 8.
          if (next != null) {
            if (next.getVisibility() != 8) {
              offsetPosition += gap;
            }
          }
        }
        widget = next;
      }
    }

    return true;
  }

  /**
   * Link the given ConstraintWidget to its parent
   *
   * @param widget           the widget we want to link to its parent
   * @param orientation      the orientation
   * @param startPositionRelativeToParent the start position relative to the parent
   */

  static void linkToParent(ConstraintWidget widget, int orientation, int startPositionRelativeToParent) {
    // Anchor pairs by axis: orientation 0 uses anchors 0 and 1, and orientation 1 uses 2 and 3.
    // Both start variables reference the parent's left variable.
    int beginIndex = orientation * 2;
    int endIndex = beginIndex + 1;
    widget.anchors[beginIndex].getSolverVariable().reference = widget.getParent().
      left.getSolverVariable();
    widget.anchors[beginIndex].getSolverVariable().value = startPositionRelativeToParent;
    widget.anchors[beginIndex].getSolverVariable().type = 1;

    widget.anchors[endIndex].getSolverVariable().reference = widget.anchors[beginIndex].
      getSolverVariable();
    // The end is fixed at getAnchorOffset(orientation) from the start. Type 1 marks both as the
    // fixed links that applyChain requires at chain ends.
    widget.anchors[endIndex].getSolverVariable().value = widget.getAnchorOffset(orientation);
    widget.anchors[endIndex].getSolverVariable().type = 1;
  }
}
