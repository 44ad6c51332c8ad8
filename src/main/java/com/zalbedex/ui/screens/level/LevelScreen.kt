/*
 * Builds a level screen from a top bar and a scrollable grid of question cells. LevelScreen fills
 * the screen with a ConstraintLayout, pins TopBar to the top and stretches QuestionGrid over the
 * rest. QuestionGrid picks a cell size from the screen width and orientation and passes it to each
 * QuestionItem. Each cell shows either a numbered box or an image, depending on the global
 * GameTypeHolder.gameType, and solved questions get a dimmed overlay and a done icon. A tap on a
 * cell sends the question id up as LevelViewModel.UiEvent.OnQuestionClicked, while top bar taps go
 * to onBaseEvent.
 */
package com.zalbedex.ui.screens.level

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.GameType
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.data.enums.QuestionType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.enums.defaultFont
import com.zalbedex.data.model.file.Question
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.views.CustomBox
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.ImageBox
import com.zalbedex.ui.views.TopBar
import com.zalbedex.utils.GameTypeHolder
import com.zalbedex.utils.Utils
import com.zalbedex.utils.percentOfDp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables

/**
 * این صفحه مرحله، شامل شبکه‌ای از سوالات است.
 *
 * این کامپوزبل، لیستی از سوالات را در یک شبکه نمایش می‌دهد و به کاربر امکان انتخاب هر سوال را می‌دهد.
 *
 * @param uiState شامل کل داده‌های مورد نیاز برای نمایش وضعیت فعلی صفحه مرحله است.
 * @param onEvent تابعی برای مدیریت رویدادهای صفحه مرحله.
 */
@Composable
fun LevelScreen(
    uiState: LevelViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (LevelViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit,
) {
    // The same object is also passed to TopBarData below, so the top bar and the grid show one
    // level.
    val levelData = uiState.level

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (topBar, boxRef) = createRefs()

        TopBar(
            modifier = Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.wrapContent
                // fillToConstraints makes the width span the space between the start and end
                // links, which is the full screen width.
                width = Dimension.fillToConstraints
            },
            data =
                TopBarData(
                    coins = baseUiState.coinsString,
                    stars = baseUiState.starsString,
                    topBarButton = TopBarButton.Back,
                    level = uiState.level
                ),
            onClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked) },
            onCoinsClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked) }
        )

        //Pictures Grid
        QuestionGrid(
            questionList = levelData.questions,
            onQuestionClicked = { id ->
                onEvent(
                    LevelViewModel.UiEvent.OnQuestionClicked(
                        id
                    )
                )
            },
            modifier = Modifier.constrainAs(boxRef) {
                // The top is tied to the top bar's bottom and the height is fillToConstraints, so
                // the grid gets a bounded height equal to the space left under the top bar.
                top.linkTo(topBar.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
        )
    }
}

@Composable
fun LevelScreenPreview() {
}

/**
 * نمایش شبکه‌ای از سوالات.
 *
 * @param questionList لیست سوالات برای نمایش
 * @param onQuestionClicked کلیک روی هر سوال
 */
@Composable
fun QuestionGrid(
    modifier: Modifier = Modifier,
    questionList: List<Question>,
    onQuestionClicked: (String) -> Unit
) {
    val padding = 5.sdp
    // The width, orientation and padding here feed one calculation, and the resulting itemSize is
    // used both as the grid's minimum column width and as each cell's fixed size.
    val screenWidth = Utils.getComposableScreenWidth()
    val orientation = LocalConfiguration.current.orientation

    // تعداد ستون‌ها بسته به جهت صفحه نمایش
    val columns = if (orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 6
    // Counts padding-sized gaps across the row. For example, in portrait with 3 columns and
    // padding taken as 5dp, totalPadding is 25dp, and a 360dp-wide screen gives itemSize (360 -
    // 25) / 3 ≈ 111.7dp.
    val totalPadding = padding * (columns + 2) // فاصله در کناره‌ها
    val itemSize = (screenWidth - totalPadding) / columns

    // Adaptive fits as many columns of at least itemSize as the width allows. QuestionItem still
    // sizes itself to exactly itemSize, so any extra width in a column is left around the cell.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(itemSize),
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = padding, vertical = padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalArrangement = Arrangement.spacedBy(padding),
    ) {
        // The list index, not the question id, drives the number shown in trivia cells, so
        // numbering follows list order starting at 1.
        itemsIndexed(questionList) { index, question ->
            QuestionItem(
                index = index, question = question, size = itemSize,
                onQuestionClicked = onQuestionClicked
            )
        }
    }
}

/**
 * Renders one square cell of side size. The clickable area, the overlay and the icon all scale
 * with that size.
 */
@Composable
fun QuestionItem(
    index: Int, question: Question, size: Dp, onQuestionClicked: (String) -> Unit
) {

    // These values are used as the done icon's size, the icon's margin from the bottom-start
    // corner, and the corner radius, so they keep the same proportions at any cell size.
    val padding_main = size.percentOfDp(25.0)
    val padding_border = size.percentOfDp(6.0)
    val corner = size.percentOfDp(15.0)

    val mainShape = RoundedCornerShape(corner)
    ConstraintLayout(
        modifier = Modifier.size(size)
    ) {
        // boxRef holds the main box, boxRef3 the dark overlay, and boxRef2 the done icon.
        val (boxRef, boxRef2, boxRef3) = createRefs()
        // Read from a global holder during composition. Only GameType.Trivia gives a numbered box;
        // every other game type takes the image branch.
        val questionType =
            if (GameTypeHolder.gameType == GameType.Trivia) QuestionType.Trivia else QuestionType.Image
        // Both branches make the whole cell clickable and report question.id. In the image branch,
        // isCircular is always false for solved questions and otherwise follows question.showMask.
        if (questionType == QuestionType.Trivia) {
            CustomBox(
                modifier = Modifier
                    .constrainAs(boxRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clickable { question.id.run { onQuestionClicked(this) } },
                content = {
                    DefaultText(
                        modifier = Modifier.fillMaxWidth(),
                        text = (index + 1).toString(),
                        fontSize = 35.ssp,
                        fontFamily = defaultFont,
                        color = Color.Black
                    )
                },
                radius = corner.value
            )
        } else {
            // Game Type == Picture
            ImageBox(
                modifier = Modifier
                    .constrainAs(boxRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clickable { question.id.run { onQuestionClicked(this) } },
                imageUrl = question.imageUrl,
                isCircular = if (question.status == QuestionStatus.Solved) false else question.showMask
            )
        }

        // The overlay and the icon are declared after the main box, so they draw on top of it in
        // this order.
        if (question.status == QuestionStatus.Solved) {
            // Clipping with mainShape rounds the overlay to the same corner value given to the
            // box, and alpha 0.5 lets the content below show through.
            Canvas(
                modifier = Modifier
                    .constrainAs(boxRef3) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clip(mainShape)
                    .alpha(0.5f)
            ) {
                // The rectangle covers the whole canvas, so the clip alone gives it rounded
                // corners.
                drawRect(color = Color.Black)
            }
            // The size is set directly and no width or height Dimension is given, so the icon
            // stays padding_main square.
            Image(
                modifier = Modifier.size(padding_main)
                    .constrainAs(boxRef2) {
                        // Only the bottom and start are linked, which anchors the icon to the
                        // bottom-left corner, inset by padding_border on both sides.
                        bottom.linkTo(parent.bottom, margin = padding_border)
                        start.linkTo(parent.start, margin = padding_border)
                    },
                painter = painterResource(id = AppDrawables.Done),
                contentDescription = ""
            )
        }
    }
}
